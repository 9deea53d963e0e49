package com.security.guiyang.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Keeps the CPU awake while the screen is off, so track gathering goes on: TrackMainService
 * registers it for screen off, screen on and user present.
 */
public class TrackReceiver extends BroadcastReceiver {

    private final PowerManager.WakeLock mWakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        mWakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } else if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }
}
