/*
 * Lists Tracker names as single text rows in a RecyclerView, inflating cell_text_black for each
 * holder and binding tvText through ButterKnife. A tap on a row's text reports its position to the
 * MyClickListener. That listener is set only through setMyClickListener, so taps do nothing until
 * it is called.
 */
package com.obnomex.ssc.Fragments.myHealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.Myhealth.Tracker;
import com.obnomex.ssc.R;

import java.util.List;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.TrackerHolder> {
    private Context context;
    private MyClickListener myClickListener;
    private List<Tracker> list;

    public ManagerAdapter(Context context, List<Tracker> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getItemCount() {
        // A null list makes size() throw; the exception is caught and the adapter shows no rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(TrackerHolder holder, int position1) {

        final Tracker bean = list.get(position1);

        holder.tvText.setText(bean.getName());
        // The listener sits on the text view rather than the whole row, and captures the position
        // given to this bind.
        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myClickListener != null)
                    myClickListener.onItemClick(position1);
            }
        });

    }

    @Override
    public TrackerHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.cell_text_black, parent, false);
        return new TrackerHolder(view);
    }


    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Static, since it uses no adapter state; its one field is filled by the matching view binding
     * class.
     */
    static
    class TrackerHolder extends RecyclerView.ViewHolder {
        MyFontText tvText;


        public TrackerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
