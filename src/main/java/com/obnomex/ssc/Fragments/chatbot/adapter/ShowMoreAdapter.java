/*
 * Shows a list of TextSimple entries as tappable rows in a RecyclerView and reports which row was
 * tapped to a MyClickListener. The RecyclerView calls onCreateViewHolder to inflate a row and have
 * ButterKnife fill its views. It then calls onBindViewHolder to set the text and the click
 * handler. The list is kept by reference and is not copied, so changes to it appear only after the
 * adapter is notified.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.chatbot.TextSimple;
import com.obnomex.ssc.R;

import java.util.List;

public class ShowMoreAdapter extends RecyclerView.Adapter<ShowMoreAdapter.MyHolder> {
    private List<TextSimple> list;
    private Context context;
    private MyClickListener myClickListener;

    public ShowMoreAdapter(Context context, List<TextSimple> list, MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw NullPointerException, which is caught here, so an adapter
        // built without data shows zero rows instead of crashing.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        TextSimple data = list.get(position);
        holder.tvTitle.setText(data.getText());

        // The whole container is the click target, so taps on the row's padding count too, not
        // only taps on the text.
        holder.containt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myClickListener != null){
                    // Sends the position captured when this row was last bound; a null listener
                    // makes taps do nothing.
                    myClickListener.onItemClick(position);
                }
            }
        });

    }

    @Override
    public MyHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_more_choice, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        MyFontText tvTitle;
        LinearLayout containt;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills tvTitle and containt through the generated view binding; it throws if the row
            // layout lacks either id.
            ButterKnife.bind(this,itemView);
        }
    }
}
