package ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obnomex.libs.objects.SimpleObject;
import com.obnomex.ssc.R;

import com.obnomex.libs.helpers.HelperUtils;

import java.util.List;

public class SelectionAdapter2<T extends SimpleObject> extends ArrayAdapter<T> {


    /**
     * When true, getView inflates the spinner variant of the cell layout. It has to be set before
     * cells are created, because recycled cells keep whatever layout they were first inflated
     * with.
     */
    boolean spinnerLayout;
    /**
     * A value of 0 means "keep the layout's own color". Any non-zero value is applied to the name
     * text in both the closed and the drop-down views.
     */
    int primaryTextColor;
    int extraTextColor;

    /**
     * The superclass builds drop-down rows from cell_single and fills its text1 view, so
     * getDropDownView only recolors that view. getView inflates its own cells.
     */
    public SelectionAdapter2(Context context, List<T> items) {
        super(context, R.layout.cell_single, R.id.text1, items);
    }

    public void setPrimaryTextColor(int textColor) {
        this.primaryTextColor = textColor;
    }

    public void setSpinnerLayout(boolean isSpinner) {
        this.spinnerLayout = isSpinner;
    }

    @Override
    public View getDropDownView(int position, View cell, ViewGroup parent) {
        View v = super.getDropDownView(position, cell, parent);
        TextView tv = (TextView) v.findViewById(R.id.text1);
        if (tv != null) {
            try {
                int textColor = primaryTextColor;
                if (textColor != 0) tv.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

    protected class ViewHolder {
        TextView nameView;
        TextView extraView;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        ViewHolder holder;
        if (cell == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing a null parent means the layout's root layout parameters are not applied
            // here. The list assigns its own when it adds the cell.
            cell = inflater.inflate((spinnerLayout ? R.layout.cell_single_spinner : R.layout.cell_single), null);
            holder.nameView = (TextView) cell.findViewById(R.id.text1);
            holder.extraView = (TextView) cell.findViewById(R.id.textViewCellExtra);
            cell.setTag(holder);
        } else {
            holder = (ViewHolder) cell.getTag();
        }
        SimpleObject contact = getItem(position);
        holder.nameView.setText(contact.getName());

        // Visibility is set on every bind, because a recycled cell may have been showing or hiding
        // the extra text for a different item.
        if (contact.hasExtra()) {
            HelperUtils.visibleView(holder.extraView);
            holder.extraView.setText(contact.getExtraName());
        } else HelperUtils.goneView(holder.extraView);

        if (primaryTextColor != 0)
            holder.nameView.setTextColor(primaryTextColor);

        if (extraTextColor != 0)
            holder.extraView.setTextColor(extraTextColor);

        return cell;
    }
}
