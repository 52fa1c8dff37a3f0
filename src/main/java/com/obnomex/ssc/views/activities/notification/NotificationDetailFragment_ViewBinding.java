/*
 * Fills NotificationDetailFragment's view fields from its inflated layout and clears them on
 * unbind. One layout serves both the text notification and the gift card, so it must contain every
 * view looked up here. Each required lookup throws if its id is absent or the view's type differs,
 * and the quoted text names the field in that error. unbind clears target first, so a binding can
 * be released only once.
 */
package com.obnomex.ssc.views.activities.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.libs.views.LoadingCompound;
import com.obnomex.ssc.MyView.MyFontButton;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class NotificationDetailFragment_ViewBinding implements Unbinder {
  private NotificationDetailFragment target;

  /**
   * source is the view passed to ButterKnife.bind, which the fragment takes from the root it
   * inflated in onCreateView.
   */
  public NotificationDetailFragment_ViewBinding(NotificationDetailFragment target, View source) {
    this.target = target;

    target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", MyFontText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'ivImg2'", ImageView.class);
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'tvTextTitle'", MyFontText.class);
    target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tvTextTime'", MyFontText.class);
    target.tvTextMess = Utils.findRequiredViewAsType(source, R.id.tv_text_mess, "field 'tvTextMess'", MyFontText.class);
    target.LLayoutText = Utils.findRequiredViewAsType(source, R.id.LLayout_text, "field 'LLayoutText'", LinearLayout.class);
    // btnBookNow and btnView are the buttons whose visibility initData changes for the
    // button-bearing notification types.
    target.btnBookNow = Utils.findRequiredViewAsType(source, R.id.btn_book_now, "field 'btnBookNow'", MyFontButton.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", MyFontButton.class);
    target.LLBg = Utils.findRequiredViewAsType(source, R.id.LL_bg, "field 'LLBg'", LinearLayout.class);
    // ld must be a LoadingCompound because the loading observer calls showLoading and hide on it.
    target.ld = Utils.findRequiredViewAsType(source, R.id.ld, "field 'ld'", LoadingCompound.class);
    target.ivBackGround = Utils.findRequiredViewAsType(source, R.id.iv_back_ground, "field 'ivBackGround'", ImageView.class);
    // tvDesc is found under the tv_title id as a plain TextView, so it gets whatever view carries
    // that id in this layout; extractMessage writes the gift-card heading into it.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvDesc'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.LLInfo = Utils.findRequiredViewAsType(source, R.id.LLInfo, "field 'LLInfo'", LinearLayout.class);
    // tvGiftAmount and tvSenderMessage take their text colour from the gift-card theme, or white
    // when there is no theme.
    target.tvGiftAmount = Utils.findRequiredViewAsType(source, R.id.tv_gift_amount, "field 'tvGiftAmount'", TextView.class);
    target.tvSenderMessage = Utils.findRequiredViewAsType(source, R.id.tv_sender_message, "field 'tvSenderMessage'", TextView.class);
    target.LLCard = Utils.findRequiredViewAsType(source, R.id.LL_card, "field 'LLCard'", LinearLayout.class);
    // scvGifCard and ivBackGround, bound above, are the views that extractMessage makes visible
    // for gift notifications.
    target.scvGifCard = Utils.findRequiredViewAsType(source, R.id.scv_gif_card, "field 'scvGifCard'", ScrollView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field is null, which releases the fragment's references to the views
    // of its layout.
    target.tbBack = null;
    target.tbTitle = null;
    target.ivRight = null;
    target.ivImg = null;
    target.ivImg2 = null;
    target.tvTextTitle = null;
    target.tvTextTime = null;
    target.tvTextMess = null;
    target.LLayoutText = null;
    target.btnBookNow = null;
    target.btnView = null;
    target.LLBg = null;
    target.ld = null;
    target.ivBackGround = null;
    target.tvDesc = null;
    target.tvDate = null;
    target.tvMessage = null;
    target.LLInfo = null;
    target.tvGiftAmount = null;
    target.tvSenderMessage = null;
    target.LLCard = null;
    target.scvGifCard = null;
    target.ivCard = null;
  }
}
