/*
 * Binds the three views of a FacilitySearchLandingAdapter row holder by id through
 * Utils.findRequiredViewAsType, which throws when a view is missing or has another type; unbind
 * clears them again.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class FacilitySearchLandingAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FacilitySearchLandingAdapter.MyViewHolder target;

    public FacilitySearchLandingAdapter$MyViewHolder_ViewBinding(FacilitySearchLandingAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.tvSearchTxt = Utils.findRequiredViewAsType(source, R.id.tvSearchTxt, "field 'tvSearchTxt'", MyFontText.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FacilitySearchLandingAdapter.MyViewHolder target = this.target;
        // Unbind works once: the first call sets target to null, and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null removes the holder's references to the row views.
        target.tvSearchTxt = null;
        target.ivClose = null;
        target.rlContainer = null;
    }
}
