/*
 * Turns each incoming Firebase data message into a system notification and app broadcasts.
 * onMessageReceived reads string fields from the data map, unwraps a JSON message for one specific
 * title, and records the message in a tracker list kept through Preference. It then builds a
 * notification whose tap opens the home activity with the message extras. The notification and a
 * package-scoped broadcast carrying any payment details go out only when the message text is
 * non-empty. A second, generic broadcast follows every message, whatever happened before.
 */
package com.obnomex.ssc.fcm;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.ssc.Activities.ActivityHome;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.Objects.BeanNotifTracker;
import com.obnomex.ssc.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Cap on tracker entries. For example, at 1000 saved entries a new id makes 1001, so the whole
     * list is replaced by one holding only the newest message.
     */
    public static int MAX_NOTIFICATION_TO_BE_SAVED = 1000;

    private NotificationManager mNotificationManager;
    /**
     * Reloaded from Preference on each message and written back afterward; the field holds only
     * the latest list.
     */
    public ArrayList<BeanNotifTracker> tracker;


    /**
     * Called for every message on O and later, and returns the channel id, which here equals the
     * channel's visible name. Registering a channel again with an existing id does not create a
     * duplicate, so repeating the call is harmless.
     */
    @TargetApi(Build.VERSION_CODES.O)
    synchronized private String createChannel(Context context) {

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "activesg notification";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel mChannel = new NotificationChannel(name, name, importance);

        mChannel.enableLights(true);

        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
        return name;

    }

    /**
     * Maps the payload id to a notification id. "42" gives 42, a non-numeric id such as "a7" gives
     * its String hash, and null fails parsing and gives 0. Equal ids therefore replace the same
     * notification.
     */
    private static int toNotificationId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return id == null ? 0 : id.hashCode();
        }
    }

    private int getNotificationIcon() {
        // Lollipop and later get one drawable; older releases get the other.
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_noti_new : R.drawable.ic_noti_icon;
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Context context = getApplication();

        try {
            // Stays empty below O, where NotificationCompat ignores the channel id.
            String channelId = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = createChannel(context);
            }

            Map<String, String> data = remoteMessage.getData();

            mNotificationManager = (NotificationManager) context.
                    getSystemService(Context.NOTIFICATION_SERVICE);


            Intent resultIntent;
            resultIntent = new Intent(getApplicationContext(), ActivityHome.class);
            if (data.containsKey("type")) {
                resultIntent.putExtra("type", data.get("type"));
            }
            resultIntent.putExtra("is_notification", true);

            // Each field defaults to an empty string, so equalsIgnoreCase and isEmpty below still
            // have a value to work on when a key is absent.
            String id = "";
            String title = "";
            String message = "";
            String amount = "";
            String invoice_id = "";
            String merchant_name = "";
            String payment_status = "";
            if (data.containsKey("id"))
                id = data.get("id");

            if (data.containsKey("title"))
                title = data.get("title");

            if (data.containsKey("message"))
                message = data.get("message");

            if (data.containsKey("invoice_id"))
                invoice_id = data.get("invoice_id");

            if (data.containsKey("merchant_name"))
                merchant_name = data.get("merchant_name");

            if (data.containsKey("aw_payment_status"))
                payment_status = data.get("aw_payment_status");

            if (data.containsKey("amount"))
                amount = data.get("amount");

            // For this title the message field carries a JSON object, and that object's own
            // "message" string becomes the text. If parsing fails, the raw text is kept.
            if (title.equalsIgnoreCase("GIFTCARD ActiveSG")) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    message = jsonObject.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Takes the raw map value, so this extra is null when the payload has no id, unlike
            // the local id, which defaults to empty.
            resultIntent.putExtra("notification_id", data.get("id"));
            resultIntent.putExtra("title", title);
            resultIntent.putExtra("message", message);
            try {

                tracker = Preference.getInstance(getApplicationContext()).getNotiftrackerSaved();

                boolean found = false;
                // Matches ids case-insensitively; on a match, id takes the saved entry's spelling
                // and no entry is added. The loop does not stop early, so with several matches the
                // last one's spelling wins.
                for (int i = 0; i < tracker.size(); i++) {
                    if (tracker.get(i).getID().compareToIgnoreCase(id) == 0) {
                        found = true;
                        id = tracker.get(i).getID();
                    }
                }


                if (!found) {

                    tracker.add(new BeanNotifTracker(id, title, message, true));
                }
                // Too many saved entries: fall through to start a fresh list
                if (tracker.size() > MAX_NOTIFICATION_TO_BE_SAVED) {
                    throw new RuntimeException("intended error");
                }

            } catch (Exception e) {
                // Any failure in the block above, including a null saved list or the size cap,
                // leaves a fresh list holding just this message.
                tracker = new ArrayList<BeanNotifTracker>();
                tracker.add(new BeanNotifTracker(id, title, message, true));
            }

            try {
                // A failed save is only logged; the notification is still shown.
                Preference.getInstance(getApplicationContext()).saveNotifTrackerSaved(tracker);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Request code 0 means every notification shares one PendingIntent; its extras are
            // replaced with the latest message's.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, channelId);
            mBuilder.setSmallIcon(getNotificationIcon());
            mBuilder.setContentTitle(title);


            mBuilder.setSound(sound);

            NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
            bigText.bigText(message);
            mBuilder.setStyle(bigText);
            mBuilder.setContentText(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(resultPendingIntent);

            // A notification is only posted when there is message text. A numeric id is used as
            // is; any other id is mapped to a number.
            if (!HelperUtils.isEmpty(message)) {
                mNotificationManager.notify(toNotificationId(id), mBuilder.build());

                Intent intent = new Intent("com.obnomex.ssc.notification.receiver");
                // Payment extras are added only when both status and merchant name are non-empty;
                // invoice id and amount may still be empty strings then.
                if (!TextUtils.isEmpty(payment_status) && !TextUtils.isEmpty(merchant_name)) {
                    intent.putExtra("aw_payment_status", payment_status);
                    intent.putExtra("invoice_id", invoice_id);
                    intent.putExtra("merchant_name", merchant_name);
                    intent.putExtra("amount", amount);
                }
                // On O and later the broadcast is limited to this app's package so it is still
                // delivered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setPackage(context.getPackageName());
                    sendBroadcast(intent);
                } else {
                    sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent after the try block, so it goes out for every message, including those with empty
        // text or those that threw above. Unlike the first broadcast, it carries no package.
        Intent intent = new Intent();
        intent.setAction("notification_new");
        sendBroadcast(intent);

    }

}
