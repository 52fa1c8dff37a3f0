/*
 * Connects CampaignHomeNewFragment's view fields to the views of an inflated layout, and later
 * clears them again. The constructor looks up each resource id in the source view and assigns the
 * result, cast to the field's declared type, straight into the fragment's package-visible fields.
 * unbind sets every one of those fields back to null and drops its own reference to the fragment,
 * so the fragment must not touch its views after onDestroyView.
 */
package com.obnomex.ssc.Fragments.myHealth.Play;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obnomex.libs.helpers.NonSwipeableViewPager;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;
import com.yqritc.scalableimageview.ScalableImageView;

public class CampaignHomeNewFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * cleared.
     */
    private CampaignHomeNewFragment target;

    /**
     * Must run on the UI thread after inflation; Butter Knife's findRequiredViewAsType throws if
     * an id is absent from source or its view has another type, so a layout without one of these
     * twenty-five ids fails here.
     */
    @UiThread
    public CampaignHomeNewFragment_ViewBinding(CampaignHomeNewFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ScalableImageView.class);
        target.ivLogo2 = Utils.findRequiredViewAsType(source, R.id.ivLogo2, "field 'ivLogo2'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", MyFontText.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", MyFontText.class);
        target.LLAbout = Utils.findRequiredViewAsType(source, R.id.LLAbout, "field 'LLAbout'", LinearLayout.class);
        target.LLGuid = Utils.findRequiredViewAsType(source, R.id.LLGuid, "field 'LLGuid'", LinearLayout.class);
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tbBack, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tbTitle, "field 'tbTitle'", MyFontText.class);
        target.RlTop = Utils.findRequiredViewAsType(source, R.id.RlTop, "field 'RlTop'", RelativeLayout.class);
        target.tbWhiteBack = Utils.findRequiredViewAsType(source, R.id.tbWhiteBack, "field 'tbWhiteBack'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.ivIndividual = Utils.findRequiredViewAsType(source, R.id.ivIndividual, "field 'ivIndividual'", ImageView.class);
        target.tvIndividual = Utils.findRequiredViewAsType(source, R.id.tvIndividual, "field 'tvIndividual'", MyFontText.class);
        target.LLIndividual = Utils.findRequiredViewAsType(source, R.id.LLIndividual, "field 'LLIndividual'", LinearLayout.class);
        target.ivTeam = Utils.findRequiredViewAsType(source, R.id.ivTeam, "field 'ivTeam'", ImageView.class);
        target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tvTeam, "field 'tvTeam'", MyFontText.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NonSwipeableViewPager.class);
        target.LLTabs = Utils.findRequiredViewAsType(source, R.id.LLTabs, "field 'LLTabs'", LinearLayout.class);
        target.ivTeamRedCircle = Utils.findRequiredViewAsType(source, R.id.ivTeamRedCircle, "field 'ivTeamRedCircle'", ImageView.class);
        target.RLTeam = Utils.findRequiredViewAsType(source, R.id.RLTeam, "field 'RLTeam'", RelativeLayout.class);
        target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
        target.RLBaseLayout = Utils.findRequiredViewAsType(source, R.id.RLBaseLayout, "field 'RLBaseLayout'", RelativeLayout.class);
        target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CoordinatorLayout.class);
    }

    /**
     * Subclasses that override this must call it, and it may run only once per binding.
     */
    @Override
    @CallSuper
    public void unbind() {
        CampaignHomeNewFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding holds no reference to the fragment once unbind
        // has started.
        this.target = null;

        // From here on every view field is null, so code in the fragment that runs later, such as
        // delayed runnables, must check for null before use.
        target.ivLogo = null;
        target.ivLogo2 = null;
        target.tvName = null;
        target.tvCategory = null;
        target.LLAbout = null;
        target.LLGuid = null;
        target.tbBack = null;
        target.tbTitle = null;
        target.RlTop = null;
        target.tbWhiteBack = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.ivIndividual = null;
        target.tvIndividual = null;
        target.LLIndividual = null;
        target.ivTeam = null;
        target.tvTeam = null;
        target.appbar = null;
        target.vp = null;
        target.LLTabs = null;
        target.ivTeamRedCircle = null;
        target.RLTeam = null;
        target.ivGif = null;
        target.RLBaseLayout = null;
        target.cl = null;
    }
}
