/*
 * Fills the 24 view fields of a ChatbotMainFragment from an inflated layout and clears them all on
 * unbind. ButterKnife.bind builds this binding, which keeps the fragment in target until unbind.
 * Each field gets its own lookup by resource ID, cast to the field's declared type, so the layout
 * must contain every one of these IDs with a matching view class.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.obnomex.libs.helpers.ClearableEditText;
import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.ExpandedRecyclerView;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ChatbotMainFragment_ViewBinding implements Unbinder {
    private ChatbotMainFragment target;

    @UiThread
    public ChatbotMainFragment_ViewBinding(ChatbotMainFragment target, View source) {
        this.target = target;

        // An absent ID or a wrong view type throws IllegalStateException from
        // findRequiredViewAsType, with the quoted field name in the message, and the constructor
        // stops at that field.
        target.LLfocus = Utils.findRequiredViewAsType(source, R.id.LLfocus, "field 'LLfocus'", LinearLayout.class);
        target.ivRate = Utils.findRequiredViewAsType(source, R.id.iv_rate, "field 'ivRate'", ImageView.class);
        target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
        target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
        // LLCovered is typed as MyLinearlayout from this package, so the layout must use that
        // class at R.id.LLCovered; that class lets a listener decide on touch down whether its
        // children receive the gesture.
        target.LLCovered = Utils.findRequiredViewAsType(source, R.id.LLCovered, "field 'LLCovered'", MyLinearlayout.class);
        // Field and ID names differ here and for LLBottomMenu, LLFragment and LLVoice
        // (ll_session_expired, LLbottomMenu, LLfragment, LLvoice), so renaming either side means
        // keeping the other in step on these lines.
        target.LLSessionExpired = Utils.findRequiredViewAsType(source, R.id.ll_session_expired, "field 'LLSessionExpired'", RelativeLayout.class);
        target.ivMenuLogo = Utils.findRequiredViewAsType(source, R.id.iv_menu_logo, "field 'ivMenuLogo'", ImageView.class);
        target.LLBottomMenu = Utils.findRequiredViewAsType(source, R.id.LLbottomMenu, "field 'LLBottomMenu'", LinearLayout.class);
        target.ecvMenu = Utils.findRequiredViewAsType(source, R.id.ecv_menu, "field 'ecvMenu'", ExpandedRecyclerView.class);
        target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
        target.ivBgTop = Utils.findRequiredViewAsType(source, R.id.iv_bg_top, "field 'ivBgTop'", ImageView.class);
        target.edInput = Utils.findRequiredViewAsType(source, R.id.ed_input, "field 'edInput'", ClearableEditText.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        // tbTitle, tvEmpty and tvCancel are all cast to the app's MyFontText view.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", com.obnomex.ssc.MyView.MyFontText.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivBgTopCantTouch = Utils.findRequiredViewAsType(source, R.id.iv_bg_top_cant_touch, "field 'ivBgTopCantTouch'", ImageView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.LLFragment = Utils.findRequiredViewAsType(source, R.id.LLfragment, "field 'LLFragment'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", com.obnomex.ssc.MyView.MyFontText.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", com.obnomex.ssc.MyView.MyFontText.class);
        target.LLVoice = Utils.findRequiredViewAsType(source, R.id.LLvoice, "field 'LLVoice'", LinearLayout.class);
        target.voicLine = Utils.findRequiredViewAsType(source, R.id.voicLine, "field 'voicLine'", VoiceLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatbotMainFragment target = this.target;
        // A second unbind throws here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment keeps no view references
        // after unbind; a field added above needs a matching line here.
        target.LLfocus = null;
        target.ivRate = null;
        target.ld = null;
        target.ivSend = null;
        target.LLCovered = null;
        target.LLSessionExpired = null;
        target.ivMenuLogo = null;
        target.LLBottomMenu = null;
        target.ecvMenu = null;
        target.bottomSheet = null;
        target.ivBgTop = null;
        target.edInput = null;
        target.ivVoice = null;
        target.coordinatorLayout = null;
        target.tbBack = null;
        target.tbTitle = null;
        target.ivRight = null;
        target.ivBgTopCantTouch = null;
        target.scrollview = null;
        target.LLFragment = null;
        target.tvEmpty = null;
        target.tvCancel = null;
        target.LLVoice = null;
        target.voicLine = null;
    }
}
