/*
 * Looks up 31 views in an inflated main screen layout, assigns each to a field of a MainFragment,
 * and clears all of them on unbind. No listeners are attached, so no views are kept here. Each
 * lookup throws IllegalStateException, naming the field, if the ID is absent or the view is of
 * another type. The layout must therefore contain every one of these IDs at once. unbind may run
 * only once per binding.
 */
package com.obnomex.ssc.views.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.banner.BannerLayout;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; it is the only state this binding keeps.
     */
    private MainFragment target;

    /**
     * Lookups run in the order written, so the first missing ID stops the constructor and leaves
     * every later field unset.
     */
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", GridView.class);
        target.ssc_whatson = Utils.findRequiredViewAsType(source, R.id.ssc_whatson, "field 'ssc_whatson'", ImageView.class);
        target.ivCompetition = Utils.findRequiredViewAsType(source, R.id.ivCompetition, "field 'ivCompetition'", ImageView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tvWallet, "field 'tvWallet'", TextView.class);
        // The second balance and wallet views have their own IDs, so the layout must provide both
        // pairs for the binding to succeed.
        target.tvBalance2 = Utils.findRequiredViewAsType(source, R.id.tvBalance2, "field 'tvBalance2'", TextView.class);
        target.tvWallet2 = Utils.findRequiredViewAsType(source, R.id.tvWallet2, "field 'tvWallet2'", TextView.class);
        target.tvSeeAll = Utils.findRequiredViewAsType(source, R.id.tvSeeAll, "field 'tvSeeAll'", TextView.class);
        target.tvUserProfileName = Utils.findRequiredViewAsType(source, R.id.tvUserProfileName, "field 'tvUserProfileName'", MyFontText.class);
        target.tvBannerIndicator = Utils.findRequiredViewAsType(source, R.id.tvBannerIndicator, "field 'tvBannerIndicator'", MyFontText.class);
        target.tvBannerIndicator2 = Utils.findRequiredViewAsType(source, R.id.tvBannerIndicator2, "field 'tvBannerIndicator2'", MyFontText.class);
        target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rlBanner, "field 'rlBanner'", RelativeLayout.class);
        target.rlBannerBottom = Utils.findRequiredViewAsType(source, R.id.rlBannerBottom, "field 'rlBannerBottom'", RelativeLayout.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", ImageView.class);
        target.ivProfileDot = Utils.findRequiredViewAsType(source, R.id.ivProfileDot, "field 'ivProfileDot'", ImageView.class);
        target.ivGreatEastern = Utils.findRequiredViewAsType(source, R.id.ivGreatEastern, "field 'ivGreatEastern'", ImageView.class);
        target.ivDummy = Utils.findRequiredViewAsType(source, R.id.ivDummy, "field 'ivDummy'", ImageView.class);
        target.LLMyCash = Utils.findRequiredViewAsType(source, R.id.LLMyCash, "field 'LLMyCash'", LinearLayout.class);
        target.LLMyBalance = Utils.findRequiredViewAsType(source, R.id.LLMyBalance, "field 'LLMyBalance'", LinearLayout.class);
        target.LLMyBalance2 = Utils.findRequiredViewAsType(source, R.id.LLMyBalance2, "field 'LLMyBalance2'", LinearLayout.class);
        target.llLoginSignUp = Utils.findRequiredViewAsType(source, R.id.llLoginSignUp, "field 'llLoginSignUp'", LinearLayout.class);
        // btnLogin and btnSignUp are bound by type only, with no listener; unlike the guest
        // binding, which accepts any TextView for btnSignUp, this one requires an AppCompatButton.
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", AppCompatButton.class);
        target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btnSignUp, "field 'btnSignUp'", AppCompatButton.class);
        target.llTopHeaderLoading = Utils.findRequiredViewAsType(source, R.id.llTopHeaderLoading, "field 'llTopHeaderLoading'", LinearLayout.class);
        target.llBottomHeaderLoading = Utils.findRequiredViewAsType(source, R.id.llBottomHeaderLoading, "field 'llBottomHeaderLoading'", LinearLayout.class);
        target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", RelativeLayout.class);
        // The field names rcvBanner and rcvBannerBottom differ from their IDs rcv_banner and
        // rcv_banner_bottom, so renaming an ID means changing it here, not only in the fragment.
        target.rcvBanner = Utils.findRequiredViewAsType(source, R.id.rcv_banner, "field 'rcvBanner'", BannerLayout.class);
        target.rcvBannerBottom = Utils.findRequiredViewAsType(source, R.id.rcv_banner_bottom, "field 'rcvBannerBottom'", BannerLayout.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.rlContainerSuspension = Utils.findRequiredViewAsType(source, R.id.rlContainerSuspension, "field 'rlContainerSuspension'", RelativeLayout.class);
        target.tvDaysReinstated = Utils.findRequiredViewAsType(source, R.id.tvDaysReinstated, "field 'tvDaysReinstated'", MyFontText.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second call throws IllegalStateException instead of quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the destroyed view hierarchy be collected while the fragment
        // lives on; the fragment must not touch these fields after unbind.
        target.lv = null;
        target.ssc_whatson = null;
        target.ivCompetition = null;
        target.tvBalance = null;
        target.tvWallet = null;
        target.tvBalance2 = null;
        target.tvWallet2 = null;
        target.tvSeeAll = null;
        target.tvUserProfileName = null;
        target.tvBannerIndicator = null;
        target.tvBannerIndicator2 = null;
        target.rlBanner = null;
        target.rlBannerBottom = null;
        target.ivBanner = null;
        target.ivProfileDot = null;
        target.ivGreatEastern = null;
        target.ivDummy = null;
        target.LLMyCash = null;
        target.LLMyBalance = null;
        target.LLMyBalance2 = null;
        target.llLoginSignUp = null;
        target.btnLogin = null;
        target.btnSignUp = null;
        target.llTopHeaderLoading = null;
        target.llBottomHeaderLoading = null;
        target.llMenu = null;
        target.rcvBanner = null;
        target.rcvBannerBottom = null;
        target.ld = null;
        target.rlContainerSuspension = null;
        target.tvDaysReinstated = null;
    }
}
