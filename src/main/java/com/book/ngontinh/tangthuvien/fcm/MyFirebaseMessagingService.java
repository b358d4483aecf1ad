/*
 * Handles incoming Firebase Cloud Messaging messages by reading a JSON "story" and a "message"
 * text from the data payload and posting a notification that opens the story detail screen. The
 * parsed story is put in the application singleton under "STORY", while its id and name travel as
 * intent extras. On Android 8.0 and later a notification channel is created or updated before each
 * post.
 */
package com.book.ngontinh.tangthuvien.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.gcm.Constants;
import com.book.ngontinh.tangthuvien.models.Story;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailAct;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Random;

/**
 * Silences the lint check that expects an onNewToken override in this service.
 */
@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static final String FCM_PARAM = "picture";
    private static final String CHANNEL_NAME = "FCM";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    public static final String KEY_STORY_NAME = "KEY_STORY_NAME";
    private int numMessages = 0;


    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();
        Map<String, String> dataSnapshot = remoteMessage.getData();
        Log.d("FCMANH", remoteMessage.getFrom() + "onMessageReceived");

        // If the payload has no "story" key, Gson returns null and the notification is posted
        // without story extras; malformed JSON makes fromJson throw instead.
        String storyJson = dataSnapshot.get("story");
        Gson gson = new Gson();
        Story s = gson.fromJson(storyJson, Story.class);
        // The fixed "TTV" title is used only as the channel name on Android 8.0 and later, since
        // the builder sets no content title.
        showNotifications(dataSnapshot.get("message"), "TTV", s);
    }

    public void showNotifications(String messageBody, String titleNoti, Story story) {

        // random id for notification

        Random rand = new Random();
        // Gives a value from 1 to 10000, so each message normally gets its own notification
        // instead of replacing the previous one; two messages drawing the same id would replace
        // each other.
        int id = rand.nextInt(10000) + 1;

        Intent myIntent = new Intent(getApplicationContext(), StoryDetailAct.class);

        // A unique action makes each Intent distinct under Intent.filterEquals, so request code 0
        // still yields a separate PendingIntent per notification rather than reusing an earlier
        // one with old extras.
        myIntent.setAction(Long.toString(System.currentTimeMillis()));

        if (null != story) {
            Bundle bundle = new Bundle();

            // Only one story is held under "STORY", so a newer message overwrites it even if an
            // older notification is still showing.
            ApplicationTVV.getInstance().setData("STORY", story);

            bundle.putInt("STORY_ID", story.getId());
            bundle.putString(KEY_STORY_NAME, story.getName());
            // Marks the launch as coming from a notification, alongside the id and name.
            bundle.putInt("GCM_STORY", 1);
            myIntent.putExtras(bundle);
        }

        // Overwrites a process-wide static value that other code can read; it keeps this value
        // until the process ends.
        Constants.KEY_RELOAD_STORY = "NOTIFICATION_STORY";


        PendingIntent contentIntent;
        // Android 12 and later require an explicit mutability flag on PendingIntents, so the
        // immutable one is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setCategory(Notification.CATEGORY_PROMO)
                .setSmallIcon(getNotificationIcon())
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setColor(Color.parseColor("#008080"))
                .setSound(sound)

                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same channel id is used for every message, so creating it again only updates the
            // existing channel, whose description becomes the latest message body.
            String channelId = getString(R.string.default_notification_channel_id);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, titleNoti, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(messageBody);
            notificationChannel.setShowBadge(true);

            if (notificationManager != null) {

                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Needed on Android 8.0 and later, where a notification with no channel is not shown.
            mBuilder.setChannelId(channelId);
        }


        if (notificationManager != null) {

            notificationManager.notify(id, mBuilder.build());
        }
    }

    /**
     * Returns one drawable on Android 5.0 and later and another on older versions.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_ttv_noti_default;
        } else {
            return R.drawable.icon_notification;

        }

    }
}
