/*
 * Lists notifications in a RecyclerView, with read/unread and delete controls on a SwipeMenuLayout
 * and an optional selection mode. Each row shows the notification's key as its title and its name
 * as the message, or the message field when the name parses as a JSON object. The read-status
 * control's colour and label follow the is_read flag. Row taps go to the MyClickListener from the
 * constructor, while the read, unread and delete controls go to the OnReadUnreadDeletedListener
 * set separately, and both receive only the row position. Selection mode changes through
 * setShowChoose and reaches visible rows once they are rebound, for example through notifiy.
 */
package com.obnomex.ssc.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obnomex.ssc.Interface.MyClickListener;
import com.obnomex.ssc.MyView.MyFontText;
import com.obnomex.ssc.MyView.SwipeMenuLayout;
import com.obnomex.ssc.Objects.BeanNotif;
import com.obnomex.ssc.R;

import java.util.List;

import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyHolder> {
    private List<BeanNotif> list;
    private Context context;
    private MyClickListener myClickListener;
    private boolean showChoose;
    private OnReadUnreadDeletedListener onReadUnreadDeletedListener;

    /**
     * The list reference is kept as given, so edits to it appear only after a notify call.
     */
    public NotificationAdapter(Context context, List<BeanNotif> list, MyClickListener myClickListener, RecyclerView view) {
        this.context = context;
        this.list = list;
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list makes size throw; the catch turns that into zero rows.
        try {
            return list.size();
        } catch (Exception e) {
            return 0;
        }
    }


    public boolean isShowChoose() {
        return showChoose;
    }

    /**
     * Only stores the flag; rows pick it up on their next bind, so a redraw such as notifiy must
     * follow.
     */
    public void setShowChoose(boolean showChoose) {
        this.showChoose = showChoose;
    }

    public void removeShownLayouts() {
    }

    /**
     * Rebinds every row, which is how a changed selection mode or list edits reach rows already on
     * screen.
     */
    public void notifiy() {
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final BeanNotif beanNotif = list.get(position);
        holder.tvTitle.setText(beanNotif.getKey());
        String ms = null;
        // The name may hold a JSON payload with the actual message
        try {
            // A name that is not a JSON object, or has no message string, throws and the raw name
            // is shown instead; for example a name holding a JSON object whose message is Hi shows
            // Hi.
            JSONObject jsonObject = new JSONObject(beanNotif.getName());
            ms = jsonObject.getString("message") ;
        } catch (Exception e) {
            ms = beanNotif.getName();
        }
        holder.tvMes.setText(ms);
        // An is_read of Y, in any letter case, deselects the icon and shows the unread label on
        // red; any other value selects the icon and shows the read label on black.
        if (beanNotif.getIs_read().equalsIgnoreCase("Y")) {
            holder.ivIcon.setSelected(false);
            holder.tvReadStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.myhealth_red));
            holder.tvReadStatus.setText(R.string.unread);
        } else {
            holder.ivIcon.setSelected(true);
            holder.tvReadStatus.setBackgroundColor(ContextCompat.getColor(context,R.color.Black));
            holder.tvReadStatus.setText(R.string.read);
        }

        holder.LLContaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myClickListener != null)
                    myClickListener.onItemClick(position);
            }
        });

        // Selection mode shows the check image and turns swiping off; otherwise the reverse. Both
        // branches set both values because a recycled row keeps whatever the previous bind left.
        if (showChoose){
            holder.ivChoose.setVisibility(View.VISIBLE);
            holder.swipLayout.setSwipeEnable(false);
        }else{
            holder.ivChoose.setVisibility(View.GONE);
            holder.swipLayout.setSwipeEnable(true);
        }

        // Selection state comes from the item itself, so it is restored correctly when a row is
        // recycled.
        if (beanNotif.isChoose()){
            holder.ivChoose.setSelected(true);
        }else{
            holder.ivChoose.setSelected(false);
        }

        // Delete reports only the bind-time position and does nothing while no
        // OnReadUnreadDeletedListener is set.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReadUnreadDeletedListener != null)
                    onReadUnreadDeletedListener.onDelete(position);
            }
        });

        // The same Y test as the label picks the callback: a row with is_read Y calls onUnRead,
        // any other calls onRead, and nothing happens with no listener set.
        holder.tvReadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanNotif.getIs_read().equalsIgnoreCase("Y")){
                    if (onReadUnreadDeletedListener != null)
                        onReadUnreadDeletedListener.onUnRead(position);
                }else{
                    if (onReadUnreadDeletedListener != null)
                        onReadUnreadDeletedListener.onRead(position);
                }
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        MyFontText tvTitle;
        MyFontText tvMes;
        LinearLayout LLContaint;

        MyFontText tvReadStatus;
        MyFontText tvDelete;
        ImageView ivChoose;
        SwipeMenuLayout swipLayout;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the row position for each read, unread or delete action; the adapter itself changes
     * neither the list nor the flags.
     */
    public interface OnReadUnreadDeletedListener {
        void onRead(int position);

        void onUnRead(int position);

        void onDelete(int position);
    }

    public void setOnReadUnreadDeletedListener(OnReadUnreadDeletedListener onReadUnreadDeletedListener) {
        this.onReadUnreadDeletedListener = onReadUnreadDeletedListener;
    }
}
