/*
 * Butter Knife binding for MenuViewHolder: fills tvName from TVName and ivIcon from IVIcon in the
 * source view, and unbind() sets both back to null, throwing if called twice.
 */
package com.obnomex.ssc.Adapters.Home.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnomex.ssc.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuViewHolder_ViewBinding implements Unbinder {
    private MenuViewHolder target;

    public MenuViewHolder_ViewBinding(MenuViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // from the source view or the view found is of another type.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.TVName, "field 'tvName'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.IVIcon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        MenuViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivIcon = null;
    }
}
