/*
 * Shows a list of classifications as rows with a name and an image, and reports taps back by list
 * position. The caller supplies the list and click listener at construction and a Folder through
 * setFolder. When a row is bound, a value from that Folder is prefixed to the item's image URL.
 * Each holder fills its view fields with ButterKnife.
 */
package com.obnomex.ssc.Fragments.programmer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.Objects.Classification;
import com.obnomex.ssc.Objects.Folder;
import com.obnomex.ssc.R;

import java.util.List;

public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.MyHolder> {
    private Context context;
    private List<Classification> list;
    private MyClickListener myClickListener;
    /**
     * Stays null until setFolder is called; rows bound before then show only their name, because
     * the image load fails inside the catch below.
     */
    private Folder folder;

    public ClassificationAdapter(Context context, List<Classification> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows through the caught exception.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final Classification model = list.get(position);
        holder.tvName.setText(model.getName());
        try {
            // The image address is the result of folder.getO() followed directly by the item's app
            // URL, with no separator added; any failure leaves the image view unchanged.
            HelperUtils.loadImage(context, folder.getO() + model.getApp_url(), holder.ivImg);
        } catch (Exception ex) {
        }
        holder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null) {
                    // Passes the position captured when this row was bound; a null listener makes
                    // taps do nothing.
                    myClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_classification, parent, false));

    }

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName;
        LinearLayout containt;

        public MyHolder(View view) {
            super(view);
            // Fills ivImg, tvName and containt from the row view through the generated holder
            // binding.
            ButterKnife.bind(this, view);
        }
    }
}
