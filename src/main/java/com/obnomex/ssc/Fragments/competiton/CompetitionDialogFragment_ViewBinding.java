/*
 * Connects CompetitionDialogFragment's title, text lines, buttons, top image, separator and
 * container to its inflated layout, and clears them when the fragment's view goes away. Each
 * lookup throws if its id is missing or its view has the wrong type. unbind works only once per
 * binding.
 */
package com.obnomex.ssc.Fragments.competiton;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class CompetitionDialogFragment_ViewBinding implements Unbinder {
    private CompetitionDialogFragment target;

    public CompetitionDialogFragment_ViewBinding(CompetitionDialogFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", MyFontText.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tvSub, "field 'tvSub'", MyFontText.class);
        target.tvSub2 = Utils.findRequiredViewAsType(source, R.id.tvSub2, "field 'tvSub2'", MyFontText.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", MyFontButton.class);
        target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", MyFontButton.class);
        target.ivImageTop = Utils.findRequiredViewAsType(source, R.id.ivImageTop, "field 'ivImageTop'", ImageView.class);
        // The separator is looked up as a plain View with no cast, so any view type at this id is
        // accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.LLayout = Utils.findRequiredViewAsType(source, R.id.LLayout, "field 'LLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is nulled before the fields are, so a repeated call throws instead of nulling
        // fields on a fragment that may already be rebound.
        CompetitionDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so the dialog holds no views
        // after unbinding.
        target.tvTitle = null;
        target.tvSub = null;
        target.tvSub2 = null;
        target.btnBack = null;
        target.btnChange = null;
        target.ivImageTop = null;
        target.view = null;
        target.LLayout = null;
    }
}
