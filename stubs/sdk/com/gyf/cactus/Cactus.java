package com.gyf.cactus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.gyf.cactus.callback.CactusCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cactus keep-alive library: register posts the ongoing notification it was
 * configured with (unless hidden) and calls the callbacks' doWork; unregister cancels it and calls
 * onStop. The library's background music and its extra services are not kept up here.
 */
public class Cactus {

    /** The id the keep-alive notification is posted under. */
    public static final int NOTIFICATION_ID = 10001;

    private static final Cactus INSTANCE = new Cactus();

    private PendingIntent mPendingIntent;
    private boolean mHideNotification, mHideNotificationAfterO;
    private int mSmallIcon;
    private String mChannelId = "cactus", mChannelName = "Cactus", mTitle, mContent;
    private final List<CactusCallback> mCallbacks = new ArrayList<>();
    private boolean mRunning;
    private int mTimes;

    public static Cactus getInstance() {
        return INSTANCE;
    }

    /** Debug logging only: nothing to do here. */
    public Cactus isDebug(boolean debug) {
        return this;
    }

    public Cactus setPendingIntent(PendingIntent pendingIntent) {
        mPendingIntent = pendingIntent;
        return this;
    }

    public Cactus hideNotification(boolean hide) {
        mHideNotification = hide;
        return this;
    }

    public Cactus hideNotificationAfterO(boolean hide) {
        mHideNotificationAfterO = hide;
        return this;
    }

    public Cactus setSmallIcon(int smallIcon) {
        mSmallIcon = smallIcon;
        return this;
    }

    public Cactus setChannelId(String channelId) {
        mChannelId = channelId;
        return this;
    }

    public Cactus setChannelName(String channelName) {
        mChannelName = channelName;
        return this;
    }

    /** The silent music that keeps the real process alive is not played. */
    public Cactus setMusicEnabled(boolean enabled) {
        return this;
    }

    public Cactus setBackgroundMusicEnabled(boolean enabled) {
        return this;
    }

    public Cactus setTitle(String title) {
        mTitle = title;
        return this;
    }

    public Cactus setContent(String content) {
        mContent = content;
        return this;
    }

    public Cactus addCallback(CactusCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
        return this;
    }

    public void register(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean afterO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (!(afterO ? mHideNotificationAfterO : mHideNotification)) {
            Notification.Builder builder;
            if (afterO) {
                manager.createNotificationChannel(new NotificationChannel(mChannelId, mChannelName, NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, mChannelId);
            } else {
                builder = new Notification.Builder(context);
            }
            manager.notify(NOTIFICATION_ID, builder.setSmallIcon(mSmallIcon)
                    .setContentTitle(mTitle)
                    .setContentText(mContent)
                    .setContentIntent(mPendingIntent)
                    .setOngoing(true)
                    .build());
        } else {
            manager.cancel(NOTIFICATION_ID);
        }
        mRunning = true;
        mTimes++;
        for (CactusCallback callback : new ArrayList<>(mCallbacks)) {
            callback.doWork(mTimes);
        }
    }

    public void unregister(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        if (mRunning) {
            mRunning = false;
            for (CactusCallback callback : new ArrayList<>(mCallbacks)) {
                callback.onStop();
            }
        }
    }

    /**
     * Gives only the flag that register sets and unregister clears, and ignores the context. The
     * library instead checks whether its keep-alive service is actually running.
     */
    public boolean isRunning(Context context) {
        return mRunning;
    }
}
