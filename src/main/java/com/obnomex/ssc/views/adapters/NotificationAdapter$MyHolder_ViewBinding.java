/*
 * Binds the views of a notification row to NotificationAdapter.MyHolder in ButterKnife's Unbinder
 * form. The constructor looks each of the eight views up by id in the row and assigns it to the
 * holder's matching field. unbind sets those fields back to null and clears its own target, so it
 * can run only once.
 */
package com.obnomex.ssc.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SwipeMenuLayout;
import com.obnomex.ssc.R;

public class NotificationAdapter$MyHolder_ViewBinding implements Unbinder {
    private NotificationAdapter.MyHolder target;

    public NotificationAdapter$MyHolder_ViewBinding(NotificationAdapter.MyHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if its id is missing from the row or the
        // view there has another type; the row comes from item_notification, inflated by
        // NotificationAdapter.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MyFontText.class);
        target.tvMes = Utils.findRequiredViewAsType(source, R.id.tv_mes, "field 'tvMes'", MyFontText.class);
        target.LLContaint = Utils.findRequiredViewAsType(source, R.id.LL_containt, "field 'LLContaint'", LinearLayout.class);
        target.tvReadStatus = Utils.findRequiredViewAsType(source, R.id.tv_read_status, "field 'tvReadStatus'", MyFontText.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", MyFontText.class);
        target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
        // swipLayout is the SwipeMenuLayout whose swiping the adapter turns off in selection mode.
        target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swipLayout, "field 'swipLayout'", SwipeMenuLayout.class);
    }

    @Override
    public void unbind() {
        NotificationAdapter.MyHolder target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvTitle = null;
        target.tvMes = null;
        target.LLContaint = null;
        target.tvReadStatus = null;
        target.tvDelete = null;
        target.ivChoose = null;
        target.swipLayout = null;
    }
}
