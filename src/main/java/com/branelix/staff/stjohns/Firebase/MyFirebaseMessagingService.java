/*
 * Turns incoming push messages into a system notification and passes token changes on to
 * MyFirebaseInstanceIDService. onMessageReceived reads only the "body" data entry. It shows that
 * entry on the channel named by the default_notification_channel_id string, and tapping the
 * notification opens MainActivityVoice.
 */
package com.branelix.staff.stjohns.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.branelix.staff.stjohns.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /** The messaging library hands new tokens only here; the app's token handling is MyFirebaseInstanceIDService's. */
    @Override
    public void onNewToken(String token) {
        // The token argument is not passed on; onTokenRefresh fetches the token again from the
        // instance-ID singleton and resubscribes to "all".
        new MyFirebaseInstanceIDService().onTokenRefresh();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Intent intent;
        PendingIntent pendingIntent;
        NotificationManager manager;
        // With a fixed id of 0, each new message replaces the notification still showing from the
        // last one instead of adding another.
        int NOTIFICATION_ID = 0;
        // The channel id used here must match the channel created below, or the notification is
        // not shown on Android 8 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),getString(R.string.default_notification_channel_id));
        intent=new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_MAIN);
        String packageName = "com.branelix.staff.stjohns";

        // The target is named by fixed package and class strings; CLEAR_TOP with SINGLE_TOP hands
        // the intent to an existing instance on top instead of stacking a new one.
        ComponentName componentName = new ComponentName(packageName, packageName + ".MainActivityVoice");
        intent.setComponent(componentName);
        // CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
        // component, and a mutability flag is required when targeting Android 12 and later.
        pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle style=new NotificationCompat.BigTextStyle();
        style.setBigContentTitle("Teacher App");
        // Only the data payload is read; a message without a "body" key gives null text here and
        // below.
        style.bigText(remoteMessage.getData().get("body"));
        builder.setContentIntent(pendingIntent);

        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("Teacher App");
        builder.setContentText(remoteMessage.getData().get("body"));
        // Priority matters only below Android 8; from there on, the channel's default importance
        // decides.
        builder.setPriority(Notification.PRIORITY_MAX);

        builder.setAutoCancel(true);
        builder.setStyle(style);
        manager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            NotificationChannel channel=new NotificationChannel(getString(R.string.default_notification_channel_id),"Teacher App",NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        manager.notify(NOTIFICATION_ID,builder.build());

    }
}
