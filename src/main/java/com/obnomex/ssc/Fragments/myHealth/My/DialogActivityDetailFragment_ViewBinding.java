/*
 * Generated ButterKnife binding that looks up each view of DialogActivityDetailFragment by id in
 * the inflated layout and stores it in the matching field. findRequiredViewAsType throws if a view
 * is missing or has the wrong type, so the layout must contain every id listed. unbind nulls the
 * same fields and forgets the target, so a second call throws.
 */
package com.obnomex.ssc.Fragments.myHealth.My;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.HttpTextView;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class DialogActivityDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null so that repeated unbinding can be detected.
     */
    private DialogActivityDetailFragment target;

    @UiThread
    public DialogActivityDetailFragment_ViewBinding(DialogActivityDetailFragment target,
            View source) {
        // Assigns straight into the fragment's package-visible fields, which is why those fields
        // cannot be private.
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", HttpTextView.class);
        target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", MyFontButton.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", MyFontText.class);
        target.llDetailMore = Utils.findRequiredViewAsType(source, R.id.llDetailMore, "field 'llDetailMore'", LinearLayout.class);
        target.mtName = Utils.findRequiredViewAsType(source, R.id.mtName, "field 'mtName'", MyFontText.class);
        target.mtCount = Utils.findRequiredViewAsType(source, R.id.mtCount, "field 'mtCount'", MyFontText.class);
        target.fTop = Utils.findRequiredViewAsType(source, R.id.fTop, "field 'fTop'", FrameLayout.class);
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DialogActivityDetailFragment target = this.target;
        // A second unbind finds target already null and fails fast instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the fragment's references to the old view hierarchy.
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.btnScan = null;
        target.ivLogo = null;
        target.star = null;
        target.close = null;
        target.ivMore = null;
        target.LLayout = null;
        target.tvNum = null;
        target.llDetailMore = null;
        target.mtName = null;
        target.mtCount = null;
        target.fTop = null;
        target.ll2 = null;
    }
}
