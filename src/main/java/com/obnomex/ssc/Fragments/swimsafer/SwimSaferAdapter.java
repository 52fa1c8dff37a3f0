/*
 * RecyclerView adapter that shows one row per SwimSafer record: a completion date, a level text
 * and an icon. A tap on a row reports the row's position to the MyClickListener it was given;
 * SwimsaferListFragment uses that to open the row's certificate.
 */
package com.obnomex.ssc.Fragments.swimsafer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.SwimSafer;
import com.obnomex.ssc.R;

import java.util.List;

public class SwimSaferAdapter extends RecyclerView.Adapter<SwimSaferAdapter.MyHolder> {
    private Context context;
    /**
     * Kept as the reference the caller passed; rows are read from it directly.
     */
    private List<SwimSafer.SwimSaferBean> list;
    private MyClickListener myClickListener;

    public SwimSaferAdapter(Context context, List<SwimSafer.SwimSaferBean> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list throws inside the try, so the adapter reports zero rows instead of failing.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SwimSaferAdapter.MyHolder holder, final int position) {
        SwimSafer.SwimSaferBean swimSaferBean = list.get(position);
        // Converts the stored timestamp from the "yyyy-MM-dd HH:mm:ss" pattern to "dd MMM yyyy"
        // before prefixing it.
        holder.tvTime.setText("Completed on: " + HelperUtils.formatDateTime(swimSaferBean.getCompleted_on(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
        holder.tvTitle.setText(swimSaferBean.getLevel_text());
        try {
            // Passes ic_person as a drawable to loadImage. Any exception from loading is ignored,
            // so the row still shows its text.
            ImageHelper.loadImage(context, swimSaferBean.getIcon(), holder.ivLogo, R.drawable.ic_person);
        } catch (Exception e) {
        }
        holder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // Reports the position captured when this row was bound, not a value looked up
                    // at click time.
                    myClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public SwimSaferAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only for layout parameters.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_swimsafer, parent, false));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        MyFontText tvTitle;
        MyFontText tvTime;
        RelativeLayout containt;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the four view fields through SwimSaferAdapter$MyHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
