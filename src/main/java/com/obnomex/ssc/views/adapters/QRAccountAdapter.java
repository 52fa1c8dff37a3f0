/*
 * Shows a list of BeanAccount entries in a RecyclerView, one row per account, each with its name,
 * an avatar loaded through ImageHelper with a placeholder, and a marker that is visible only for
 * selected accounts. getAccountList returns the same list object the constructor received, so the
 * adapter and its caller share one list. Row taps go to the ItemClickListener set through
 * setOnItemClickListener, with the position the row was bound at. A selected row also drops the
 * click action from its accessibility info, so screen readers do not announce it as actionable.
 */
package com.obnomex.ssc.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Helper;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.Objects.BeanAccount;
import com.obnomex.ssc.R;

import java.util.List;

public class QRAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * onClick calls this listener without a null check, so it has to be set before any row can be
     * tapped.
     */
    private ItemClickListener itemClickListener;
    private List<BeanAccount> accountList;

    public QRAccountAdapter(Context context, List<BeanAccount> accountList) {
        this.mContext = context;
        this.accountList = accountList;
    }

    public List<BeanAccount> getAccountList() {
        return this.accountList;
    }

    @Override
    public int getItemCount() {
        // If accountList is null, size() throws and the catch reports zero rows, so the list draws
        // empty.
        try {
            return accountList.size();
        } catch (Exception e1) {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        BeanAccount b = accountList.get(position);

        // onCreateViewHolder only ever creates this adapter's ViewHolder, so the check always
        // passes here.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).mtName.setText(b.getName());

            // A failed image load is logged, and binding goes on with the name already set.
            try {
                ImageHelper.loadImage(mContext, b.getAccImg(), ((ViewHolder) viewHolder).ivAvatar, R.drawable.user_placeholder2);
            } catch (Exception e) {
                Helper.logException(null, e);
            }

            // Set on item click listener
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time, not the holder's current adapter
                    // position.
                    itemClickListener.itemClick(view, position);
                }
            });

            // Both branches set a delegate and the marker visibility because rows are recycled, so
            // a view keeps the previous row's delegate and marker unless each bind overwrites
            // them.
            if (b.isSelected()) {
                viewHolder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate(){
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host,
                                                                  AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Removes the click action only from the accessibility node; the click
                        // listener set above still fires on a touch.
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                        info.setClickable(false);

                    }
                });
                ((ViewHolder) viewHolder).llSelected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setAccessibilityDelegate(new View.AccessibilityDelegate(){
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host,
                                                                  AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Unselected rows re-add the click action a previous selected binding of
                        // this recycled view may have removed.
                        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                        info.setClickable(true);
                    }
                });
                ((ViewHolder) viewHolder).llSelected.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View mainGroup = mInflater.inflate(R.layout.qraccountadapter_layout, parent, false);

        RecyclerView.ViewHolder holder = new ViewHolder(mainGroup);
        return holder;
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private MyFontText mtName;
        private LinearLayout llSelected;

        public ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            mtName = view.findViewById(R.id.mtName);
            llSelected = view.findViewById(R.id.llSelected);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void itemClick(View view, int position);
    }

}
