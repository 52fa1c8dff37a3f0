// Stand-in for ShimmerRecyclerView (com.github.sharish), which no registry here serves: while the shimmer adapter
// is shown the list holds grey placeholder rows instead of the real adapter.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {
    private Adapter<?> actualAdapter;
    private LayoutManager actualLayoutManager;
    private boolean shimmering;
    /**
     * This stub's shimmer adapter always shows three plain grey 80dp rows with no animation; the
     * library draws animated shimmer rows styled by its shimmer_demo attributes.
     */
    private final Adapter<ViewHolder> shimmerAdapter = new Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = new View(parent.getContext());
            v.setBackgroundColor(Color.LTGRAY);
            int h = (int) (80 * parent.getResources().getDisplayMetrics().density);
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            return new ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }
    };

    public ShimmerRecyclerView(Context context) {
        this(context, null);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showShimmerAdapter() {
        shimmering = true;
        actualLayoutManager = getLayoutManager();
        super.setLayoutManager(new LinearLayoutManager(getContext()));
        super.setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        shimmering = false;
        if (actualLayoutManager != null) {
            super.setLayoutManager(actualLayoutManager);
        }
        super.setAdapter(actualAdapter);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        if (shimmering) {
            hideShimmerAdapter(); // as the library: a real adapter set while shimmering is shown
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (shimmering) {
            actualLayoutManager = layout;
        } else {
            super.setLayoutManager(layout);
        }
    }
}
