/*
 * Adapter that lists the reply choices under a received chatbot message. It shows at most the
 * first five and reports taps by row index to an optional listener. Each row renders the choice
 * text as HTML and falls back to the raw text.
 */
package com.obnomex.ssc.Fragments.chatbot.adapter;

import android.content.Context;
import android.text.Html;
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

public class ReceiveTextAdapter extends RecyclerView.Adapter<ReceiveTextAdapter.MyHolder> {
    private Context context;

    private List<TextSimple> list;

    private MyClickListener myClickListener;



    public ReceiveTextAdapter(Context context, List<TextSimple> list,MyClickListener myClickListener) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five: 8 items give 5 rows, and 3 give 3. A null list throws inside
        // the try and yields 0 rows.
        try {
            if (list.size() > 5){
                return 5;
            }
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The position is always below getItemCount, so only the first five items are ever read.
        TextSimple textSimple = list.get(position);
        try {
            // If HTML parsing throws, the raw text is shown instead.
            holder.tvText.setText(Html.fromHtml(textSimple.getText()));
        } catch (Exception e) {
            holder.tvText.setText(textSimple.getText());
        }

        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps do nothing. The index passed is the position captured
                // when the row was bound.
                if(myClickListener != null){
                    myClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_receive_text, viewGroup, false));
    }

    /**
     * The constructor fills tvText, view and containt through ButterKnife, which uses
     * ReceiveTextAdapter$MyHolder_ViewBinding.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        MyFontText tvText;
        View view;
        LinearLayout containt;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
