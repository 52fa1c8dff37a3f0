/*
 * Shows a RecyclerView row for each BeanAccount in childList, with its name and an avatar. The
 * first row is handled specially depending on its role id and on the isParent flag set through
 * setParent. Most avatars are loaded through ImageHelper, with either a default child image or an
 * add-child image as placeholder, but a first row with role id 3 or 43 shows the local drawable
 * from getImageRes. Row taps go to the ItemClickListener with the bound position.
 */
package com.obnomex.ssc.views.adapters.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.R;

import java.util.List;

public class MeChildAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * This is false until setParent is called and is read only when the first row is bound, so a
     * change appears only after that row is rebound.
     */
    private boolean isParent = false;

    private ItemClickListener itemClickListener;
    private List<BeanAccount> childList;

    public MeChildAccountAdapter(Context context, List<BeanAccount> childList) {
        this.mContext = context;
        this.childList = childList;

    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    @Override
    public int getItemCount() {
        try {
            // A null childList makes size() throw, and the catch reports zero rows.
            return childList.size();
        } catch (Exception e1) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BeanAccount b = childList.get(position);

        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).mtName.setText(b.getName());

            // && binds tighter than ||, so only the first row with role id 3 or 43 takes the else
            // branch. For example, position 0 with role 3 gives false and shows getImageRes, while
            // position 2 with role 3 gives true and loads the avatar.
            if (b.getRoleId() != 3 && b.getRoleId() != 43 || position != 0) {

                // load avatars
                try {
                    // When this runs at position 0, the condition above means the role id is
                    // neither 3 nor 43.
                    if (position == 0) {
                        ((ViewHolder) viewHolder).mtName.setVisibility(View.VISIBLE);

                        // Check account role
                        if (b.getRoleId() == 3 || b.getRoleId() == 43) {

                            // Load avatar
                            ImageHelper.loadImage(mContext, b.getAccImg(), ((ViewHolder) viewHolder).ivAvatar, R.drawable.icon_child_default_avatar);

                        } else {
                            if (!isParent) { // not parent account
                                // A non-parent first row uses the add-child image as its
                                // placeholder.
                                ImageHelper.loadImage(mContext, b.getAccImg(), ((ViewHolder) viewHolder).ivAvatar, R.drawable.ssc_add_child_btn);

                                // When this is the only entry, the name is made INVISIBLE, which
                                // keeps its space in the layout, and the avatar gets a spoken
                                // description for screen readers.
                                if (childList.size() == 1) {
                                    ((ViewHolder) viewHolder).mtName.setVisibility(View.INVISIBLE);
                                    ((ViewHolder) viewHolder).ivAvatar.setContentDescription("Add Child");
                                }

                            } else {
                                // Load avatar
                                ImageHelper.loadImage(mContext, b.getAccImg(), ((ViewHolder) viewHolder).ivAvatar, R.drawable.icon_child_default_avatar);
                            }
                        }

                    } else {
                        // Load avatar
                        ImageHelper.loadImage(mContext, b.getAccImg(), ((ViewHolder) viewHolder).ivAvatar, R.drawable.icon_child_default_avatar);
                    }
                } catch (Exception e1) {}

            } else {
                ((ViewHolder) viewHolder).ivAvatar.setImageResource(b.getImageRes());
            }

            // Set on item click listener
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so it must be set before rows
                    // can be tapped, and it receives the position from bind time.
                    itemClickListener.itemClick(view, position);
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View mainGroup = mInflater.inflate(R.layout.me_child_account_list_item_layout, parent, false);

        RecyclerView.ViewHolder holder = new ViewHolder(mainGroup);

        return holder;
    }

    /**
     * Caches the avatar and name views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private MyFontText mtName;

        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            mtName = view.findViewById(R.id.mtName);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void itemClick(View view, int position);
    }

}
