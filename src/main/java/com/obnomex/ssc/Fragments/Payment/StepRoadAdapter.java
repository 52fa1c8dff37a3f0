/*
 * Inflates one item_step_road row for each string in the list and sets its text to that string.
 */
package com.obnomex.ssc.Fragments.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.ssc.R;

import java.util.ArrayList;

/**
 * The marks of the step-goal wheel, one for each value of the list, each labelled with its value.
 */
public class StepRoadAdapter extends RecyclerView.Adapter<StepRoadAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference; if the caller changes this list, it must notify the adapter itself.
     */
    private final ArrayList<String> stepValueList;

    public StepRoadAdapter(Context context, ArrayList<String> stepValueList) {
        this.context = context;
        this.stepValueList = stepValueList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_step_road, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvStepValue.setText(stepValueList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is drawn and onBindViewHolder is never
        // called.
        return stepValueList == null ? 0 : stepValueList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStepValue;

        ViewHolder(View view) {
            super(view);
            // Looked up once per inflated row and reused each time the holder is bound.
            tvStepValue = view.findViewById(R.id.tvStepValue);
        }
    }
}
