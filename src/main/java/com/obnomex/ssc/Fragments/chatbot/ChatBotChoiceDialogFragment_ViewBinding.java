/*
 * Fills and clears the back image, title and RecyclerView fields of a ChatBotChoiceDialogFragment,
 * for ButterKnife's bind and unbind. The binding holds the dialog fragment until unbind.
 */
package com.obnomex.ssc.Fragments.chatbot;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.R;

public class ChatBotChoiceDialogFragment_ViewBinding implements Unbinder {
    private ChatBotChoiceDialogFragment target;

    @UiThread
    public ChatBotChoiceDialogFragment_ViewBinding(ChatBotChoiceDialogFragment target, View source) {
        this.target = target;

        // A missing ID or a view of another type makes the lookup throw IllegalStateException,
        // naming the field given in quotes.
        target.tbBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tbBack'", ImageView.class);
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", com.obnomex.ssc.MyView.MyFontText.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatBotChoiceDialogFragment target = this.target;
        // Only the first unbind goes through; later calls throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbBack = null;
        target.tbTitle = null;
        target.rcv = null;
    }
}
