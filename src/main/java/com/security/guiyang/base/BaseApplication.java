/*
 * Builds the AMap track client once the application is created, then initializes MMKV, RongIM and
 * Bugly and sets the track intervals. registerCactus starts the Cactus keep-alive only while
 * TrackUtils reports that tracking is needed, and its notification reopens StartActivity_.
 * unregisterCactus stops it. logoutToLogin clears the user and closes every activity tracked by
 * AppManager. It then turns tracking off, stops the track service and RongIM session, and opens
 * the login screen. mTrackClient and mLastLocation are public state held on this instance.
 */
package com.security.guiyang.base;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.amap.api.track.AMapTrackClient;
import com.gyf.cactus.Cactus;
import com.gyf.cactus.callback.CactusCallback;
import com.security.guiyang.R;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.services.TrackMainService_;
import com.security.guiyang.ui.LoginActivity_;
import com.security.guiyang.ui.StartActivity_;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;
import com.tencent.bugly.Bugly;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;

import org.androidannotations.annotations.EApplication;

/**
 * Main Application
 */

@EApplication
public class BaseApplication extends Application {

    public static final String CHANNEL_ID = "9257";
    public static final String CHANNEL_NAME = "BaseAppCactus";

    /**
     * Built in onCreate, once the base context is attached.
     */
    public AMapTrackClient mTrackClient;

    public LocationModel mLastLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        initModules();
    }

    /**
     * mTrackClient must exist before initializeAMap runs, because that call sets intervals on it
     * and would otherwise throw NullPointerException.
     */
    private void initModules() {
        mTrackClient = new AMapTrackClient(this);
        MMKV.initialize(this);
        RongIM.init(this);
        initializeAMap();

        Bugly.init(getApplicationContext(), "BUGLY_APP_ID", false);
    }

    /**
     * Register cactus keep-alive
     */
    public void registerCactus() {
        // Leaves without registering when tracking is off. If the flag stays unchanged, the hide
        // flags below are false and both music options are true.
        if (!TrackUtils.isNeedRunning()) {
            return;
        }

        Intent intent = new Intent(this, StartActivity_.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing StartActivity_ forward instead of stacking
        // a new copy. FLAG_UPDATE_CURRENT reuses request code 0 and replaces the extras of an
        // earlier PendingIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Cactus.getInstance()
                .isDebug(false)
                .setPendingIntent(pendingIntent)
                .hideNotification(!TrackUtils.isNeedRunning())
                .hideNotificationAfterO(!TrackUtils.isNeedRunning())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(CHANNEL_ID)
                .setChannelName(CHANNEL_NAME)
                .setMusicEnabled(TrackUtils.isNeedRunning())
                .setBackgroundMusicEnabled(TrackUtils.isNeedRunning())
                .setTitle(getString(R.string.app_name))
                .setContent(getString(R.string.notification_sign_in_text))
                .addCallback(mCactusCallback)
                .register(this);
    }

    public void unregisterCactus() {
        Cactus.getInstance().unregister(BaseApplication.this);
    }

    /**
     * Both callbacks only show a long toast, and doWork ignores its time argument.
     */
    private CactusCallback mCactusCallback = new CactusCallback() {

        @Override
        public void onStop() {
            ToastUtils.showLong(R.string.notification_cactus_stop);
        }

        @Override
        public void doWork(int time) {
            ToastUtils.showLong(R.string.notification_cactus_work);
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // initModules runs.
        MultiDex.install(this);
    }

    public void initializeAMap() {
        mTrackClient.setInterval(Configurations.TRACK_GATHER_INTERVAL, Configurations.TRACK_PACK_INTERVAL);
    }

    /**
     * 退出账号，并返回到登录界面
     */
    public void logoutToLogin() {
        // The login screen is started last with FLAG_ACTIVITY_NEW_TASK, which Android requires
        // when starting an activity from an Application context.
        UserUtils.clear();
        AppManager.getAppManager().finishAllActivity();
        TrackUtils.setNeedRunning(false);
        TrackMainService_.intent(this).stop();
        RongIM.getInstance().logout();
        LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

}
