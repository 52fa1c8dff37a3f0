/*
 * Binds and releases the seven views of a FacilityLandingAdapter row holder. The constructor looks
 * up each view by id in the row view and stores it in the holder's fields, and unbind clears them
 * again. Each lookup goes through Utils.findRequiredViewAsType, which throws if the id is missing
 * or the view has another type, and names the field in the message.
 */
package com.obnomex.ssc.views.fragments.facility;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class FacilityLandingAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FacilityLandingAdapter.MyViewHolder target;

    public FacilityLandingAdapter$MyViewHolder_ViewBinding(FacilityLandingAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.ivFacilityImage = Utils.findRequiredViewAsType(source, R.id.ivFacilityImage, "field 'ivFacilityImage'", ImageView.class);
        target.ivFacilityName = Utils.findRequiredViewAsType(source, R.id.ivFacilityName, "field 'ivFacilityName'", MyFontText.class);
        target.ivFacilityVenue = Utils.findRequiredViewAsType(source, R.id.ivFacilityVenue, "field 'ivFacilityVenue'", MyFontText.class);
        target.ivFacilityDistance = Utils.findRequiredViewAsType(source, R.id.ivFacilityDistance, "field 'ivFacilityDistance'", MyFontText.class);
        target.ivFavouriteState = Utils.findRequiredViewAsType(source, R.id.ivFavouriteState, "field 'ivFavouriteState'", ImageView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rlContainer, "field 'rlContainer'", RelativeLayout.class);
        target.LLClass = Utils.findRequiredViewAsType(source, R.id.LLClass, "field 'LLClass'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FacilityLandingAdapter.MyViewHolder target = this.target;
        // A second unbind call throws because the first call sets target to null, so each binding
        // can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null means the holder no longer keeps the row views reachable once
        // the bindings are released.
        target.ivFacilityImage = null;
        target.ivFacilityName = null;
        target.ivFacilityVenue = null;
        target.ivFacilityDistance = null;
        target.ivFavouriteState = null;
        target.rlContainer = null;
        target.LLClass = null;
    }
}
