/*
 * Keeps location-track recording running for the logged-in account and reports each track's start
 * and end to the app's backend. onCreate shows the notification, schedules a periodic job, then
 * starts a chain of asynchronous calls: queryTerminal, then the terminal query or creation
 * callback, then startTrack (add a track, then start the track service), then
 * onStartTrackCallback, then startGather, which registers the screen receiver and reports the
 * track start. The terminal id lives in UserUtils, and the track ids live in TrackUtils, so a
 * recreated service reuses them. The three flags record what the callbacks last confirmed.
 * onDestroy starts the service again while TrackUtils.isNeedRunning is true; otherwise it stops
 * the track and reports its end.
 */
package com.security.guiyang.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.security.guiyang.R;
import com.security.guiyang.api.MapApi;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.map.SimpleOnTrackLifecycleListener;
import com.security.guiyang.map.SimpleOnTrackListener;
import com.security.guiyang.map.TrackServicePools;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.TrackIdsModel;
import com.security.guiyang.net.NullObserver;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.receivers.TrackReceiver;
import com.security.guiyang.ui.StartActivity_;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;

import okhttp3.RequestBody;

import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.SystemService;

/**
 * Annotated for AndroidAnnotations, which generates TrackMainService_. onDestroy uses that class's
 * intent builder to start the service again.
 */
@EService
public class TrackMainService extends Service {
    /**
     * 通知ID号
     */
    public static final int NOTIFY_ID = 1;
    /**
     * Within this class the channel id and name are used only on Android 8.0 and above, where
     * getNotification creates the channel.
     */
    public static final String CHANNEL_ID = "9255";
    public static final String CHANNEL_NAME = "TrackMainService";

    /**
     * All three start false. isServiceRunning and isGatherRunning are set only from the lifecycle
     * callbacks. isGatherRunning makes startGather a no-op once gathering is confirmed.
     * isRegisterReceiver keeps receiver registration and unregistration paired.
     */
    private boolean isServiceRunning,isGatherRunning, isRegisterReceiver = false;

    @SystemService
    NotificationManager mNotificationManager;

    private PowerManager.WakeLock mWakeLock;
    private TrackReceiver mTrackReceiver;
    /**
     * Resolved from the account once in onCreate; every terminal, track and gather request built
     * here carries it.
     */
    private long mTrackServiceID;
    private AMapTrackClient mTrackClient;

    /**
     * Handles the terminal query. An existing terminal's id is stored and reused; otherwise a
     * terminal is created. On failure it only logs and toasts, so tracking does not start.
     */
    private SimpleOnTrackListener mSimpleOnTrackListener = new SimpleOnTrackListener() {
        @Override
        public void onQueryTerminalCallback(QueryTerminalResponse response) {
            LogUtils.d("onQueryTerminalCallback: " + response.toString());
            if (response.isSuccess()) {
                if (response.isTerminalExist()) {
                    // 当前终端已经创建过，直接使用查询到的 terminal id
                    UserUtils.setTerminalID(response.getTid());
                    startTrack();
                } else {
                    // 当前终端是新终端，还未创建过，创建该终端并使用新生成的terminal id
                    addTerminal();
                }
            } else {
                LogUtils.w("网络请求失败，" + response.getErrorMsg());
                ToastUtils.showShort("网络请求失败，" + response.getErrorMsg());
            }
        }
    };

    private OnTrackLifecycleListener mTrackLifecycleListener = new SimpleOnTrackLifecycleListener() {
        @Override
        public void onBindServiceCallback(int status, String msg) {
            LogUtils.w("onBindServiceCallback, status: " + status + ", msg: " + msg);
        }

        @Override
        public void onStartTrackCallback(int status, String msg) {
            // Statuses 2005 and 2006 (logged as start success) and 2007 (logged as already
            // started) all lead to startGather; any other status leaves gathering off.
            if (status == 2005 || status == 2006) {
                // 启动服务成功
                LogUtils.d("启动服务成功");
                isServiceRunning = true;
                startGather();
            }
            else if (status == 2007) {
                LogUtils.d("服务已经启动");
                isServiceRunning = true;
                startGather();
            }
            else {
                LogUtils.w("error onStartTrackCallback, status: " + status + ", msg: " + msg);
                ToastUtils.showShort("error onStartTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopTrackCallback(int status, String msg) {
            // Only status 2014 clears both flags; any other status leaves them as they were.
            if (status == 2014) {
                LogUtils.d("停止服务成功");
                isServiceRunning = false;
                isGatherRunning = false;
            } else {
                LogUtils.w("error onStopTrackCallback, status: " + status + ", msg: " + msg);
                ToastUtils.showShort("error onStopTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            // Either status marks gathering as running, which turns later startGather calls into
            // no-ops.
            if (status == 2010) {
                LogUtils.d("定位采集开启成功");
                isGatherRunning = true;
            } else if (status == 2009) {
                LogUtils.d("定位采集已经开启");
                isGatherRunning = true;
            } else {
                LogUtils.w("error onStartGatherCallback, status: " + status + ", msg: " + msg);
                ToastUtils.showShort("error onStartGatherCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
            if (status == 2013) {
                LogUtils.d("定位采集停止成功");
                isGatherRunning = false;
            } else {
                LogUtils.w("error onStopGatherCallback, status: " + status + ", msg: " + msg);
                ToastUtils.showShort("error onStopGatherCallback, status: " + status + ", msg: " + msg);
            }
        }
    };

    @Override
    public void onCreate() {
        // Needs a logged-in user, because the account from UserUtils picks the service id here and
        // names the terminal later.
        mTrackServiceID = TrackServicePools.getServiceIDByAccount(UserUtils.getUserInfo().account);
        LogUtils.i("mTrackServiceID: " + mTrackServiceID);
        // The client belongs to the application instance and is shared; this service only issues
        // requests on it.
        mTrackClient = BaseApplication_.getInstance().mTrackClient;
        // 开启前台服务
        showNotification();
        // 开启心跳服务
        startJobService();
        // 开启服务
        queryTerminal();
    }

    //onStartCommand 的返回值用来告诉系统如何处理服务结束，这包括三个值，我们来看一下这三个值分别意味着什么。
    //START_STICKY：如果服务进程被杀死，保留服务的状态为开始状态，但不保留递送的意图。随后系统会尝试重新创建服务。
    //START_NOT_STICKY：如果服务进程被杀死，除非有挂起的start命令，否则不会重新创建服务，重要的是系统不会试图重新传送任何intents。
    //START_REDELIVER_INTENT：如果服务进程被杀死，会自动创建服务，并且调用onstartCommand()，同时传入最后的intent给服务。挂起的任何其他intents也被依次传送。
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.d("--- onStartCommand ---");
        // The choice is made again on every start request, so the system recreates the service
        // after a kill only while tracking is still needed.
        return TrackUtils.isNeedRunning() ? START_STICKY : START_NOT_STICKY;
    }

    private void startJobService() {
        // 在Android5.0及以上，开启心跳机制，以便进程被杀死后不断的重新启动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LogUtils.d("SDK VERSION is: " + Build.VERSION.SDK_INT + " , startJobService ... ");
            try {
                // The id is derived from the package name, so each call schedules under the same
                // id and replaces the pending job instead of adding another.
                int jobId = getPackageName().hashCode() + 1;
                JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(getPackageName(), TrackJobService_.class.getName()));
                // 16 * 60 * 1000 = 960000 ms, a 16-minute period, which is above the platform's
                // 15-minute minimum for periodic jobs.
                builder.setPeriodic(16 * 60 * 1000);
                jobScheduler.schedule(builder.build());
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Stops gathering, then the track service; both results arrive through mTrackLifecycleListener
     * and clear the flags there. The backend end-of-track call uses the stored database id and the
     * last known location, and its response is ignored.
     */
    private void stopTrack() {
        LogUtils.d("stopTrack ... ");
        mTrackClient.stopGather(mTrackLifecycleListener);
        mTrackClient.stopTrack(new TrackParam(mTrackServiceID, UserUtils.getTerminalID()), mTrackLifecycleListener);

        //结束一个轨迹
        TrackIdsModel trackIdsModel = new TrackIdsModel(TrackUtils.getTrackInDbID());
        trackIdsModel.endLocation = BaseApplication_.getInstance().mLastLocation;
        RequestBody requestBody = RetrofitClient.createJsonBody(trackIdsModel);
        RetrofitClient.subscribe(RetrofitClient.create(MapApi.class).endTrack(requestBody), new NullObserver());
    }

    private void queryTerminal() {
        LogUtils.d("queryTerminal ... ");
        // A stored nonzero terminal id skips the network query; 0 means no terminal has been
        // stored yet.
        if (0 != UserUtils.getTerminalID()) {
            startTrack();
        } else {
            mTrackClient.queryTerminal(new QueryTerminalRequest(mTrackServiceID, UserUtils.getUserInfo().account), mSimpleOnTrackListener);
        }
    }

    private void addTerminal() {
        LogUtils.d("addTerminal ... ");
        // The new terminal is named by the account. On success its id is stored, so later service
        // starts skip both the query and the creation.
        mTrackClient.addTerminal(new AddTerminalRequest(UserUtils.getUserInfo().account, mTrackServiceID), new SimpleOnTrackListener() {
            @Override
            public void onCreateTerminalCallback(AddTerminalResponse response) {
                LogUtils.d("addTerminalResponse: " + response.toString());
                if (response.isSuccess()) {
                    // 创建完 terminal id
                    UserUtils.setTerminalID(response.getTid());
                    startTrack();
                } else {
                    LogUtils.w("网络请求失败，" + response.getErrorMsg());
                    ToastUtils.showShort("网络请求失败，" + response.getErrorMsg());
                }
            }
        });
    }

    private void startTrack() {
        LogUtils.d("startTrack ...");
        // A new track is requested every time, but a nonzero stored track id is kept. For example,
        // with 12 stored and a response of 34, tracking continues under 12. The track service
        // starts only after this request succeeds.
        mTrackClient.addTrack(new AddTrackRequest(mTrackServiceID, UserUtils.getTerminalID()),
                new SimpleOnTrackListener() {
                    @Override
                    public void onAddTrackCallback(AddTrackResponse response) {
                        if (response.isSuccess()) {
                            if (TrackUtils.getTrackID() == 0) {
                                TrackUtils.setTrackID(response.getTrid());
                            }
                            LogUtils.i("mTrackId: " + TrackUtils.getTrackID());
                            //start Service
                            TrackParam trackParam = new TrackParam(mTrackServiceID, UserUtils.getTerminalID());
                            mTrackClient.startTrack(trackParam, mTrackLifecycleListener);
                            LogUtils.d("mTrackClient  startTrack ...");
                        } else {
                            LogUtils.w("网络请求失败，" + response.getErrorMsg());
                            ToastUtils.showShort("网络请求失败，" + response.getErrorMsg());
                        }
                    }
                });
    }

    private void startGather() {
        if (!isGatherRunning) {
            // 设置当前正在采集的轨迹id
            mTrackClient.setTrackId(TrackUtils.getTrackID());
            LogUtils.i("setTrackId: " + TrackUtils.getTrackID());
            // 开始采集
            mTrackClient.startGather(mTrackLifecycleListener);
            LogUtils.d("mTrackClient  startGather ...");
            // 开始保活
            registerReceiver();

            // 在服务端开始一个轨迹
            if (0 == TrackUtils.getTrackInDbID()) {
                TrackIdsModel trackIdsModel = new TrackIdsModel();
                trackIdsModel.trackId = TrackUtils.getTrackID();
                trackIdsModel.terminalId = UserUtils.getTerminalID();
                trackIdsModel.startLocation = BaseApplication_.getInstance().mLastLocation;
                RequestBody requestBody = RetrofitClient.createJsonBody(trackIdsModel);
                RetrofitClient.subscribe(RetrofitClient.create(MapApi.class).startTrack(requestBody), new RetrofitObserver<TrackIdsModel>() {
                    @Override
                    public void onSuccess(TrackIdsModel result) {
                        TrackUtils.setTrackInDbID(result != null ? result.id : 0L);
                    }
                });
            }
        }
    }

    private void showNotification() {
        // Injected through @SystemService; when it is missing, no notification is shown and the
        // service is not made foreground.
        if (mNotificationManager != null) {
            // Android 8.0使用startForeground
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From 8.0 the service is promoted to the foreground; earlier versions only post
                // an ongoing notification with the same id, which cancelNotification removes.
                startForeground(NOTIFY_ID, getNotification());
            } else {
                mNotificationManager.notify(NOTIFY_ID, getNotification());
            }
        } else {
            LogUtils.e("NotificationManager is null !!!");
        }
    }

    private void cancelNotification() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID);
        } else {
            LogUtils.e("NotificationManager is null !!!");
        }
    }

    private Notification getNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so calling
            // this on every build is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }
        Intent intent = new Intent(this, StartActivity_.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing StartActivity_ to the front instead of
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.notification_track_title))
                .setContentText(getString(R.string.notification_track_text))
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Assigning the field replaces any flags the builder set, leaving only FLAG_ONGOING_EVENT.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    private void registerReceiver() {
        if (isRegisterReceiver) {
            return;
        }

        // 初始化PowerManager和WakeLock对象
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) getApplication().getSystemService(POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getPackageName() + "Track");
        }

        if (mTrackReceiver == null) {
            mTrackReceiver = new TrackReceiver(mWakeLock);
        }

        // 注册关屏、开屏广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // While registered, the receiver gets screen off, screen on and user present broadcasts.
        registerReceiver(mTrackReceiver, filter);

        isRegisterReceiver = true;
    }

    private void unregisterPowerReceiver() {
        if (!isRegisterReceiver) {
            return;
        }

        // The flag is cleared even if there was no receiver instance, so a later registerReceiver
        // call can run again.
        if (mTrackReceiver != null) {
            unregisterReceiver(mTrackReceiver);
        }
        isRegisterReceiver = false;
    }


    @Override
    public void onDestroy() {
        // While tracking is still needed, the service starts itself again instead of tearing down,
        // so tracking and the job stay active; the receiver of this instance goes, the new one
        // registers its own. Cleanup only runs once tracking is no longer needed.
        if (TrackUtils.isNeedRunning()) {
            unregisterPowerReceiver();
            // Only this instance's receiver is released; the notification, track and job are left
            // running for the new instance.
            TrackMainService_.intent(getApplicationContext()).start();
        } else {
            cancelNotification();
            // Runs only when tracking is no longer needed: the SDK track stops, the backend
            // end-of-track request is sent, and the job service is stopped.
            stopTrack();
            TrackJobService_.intent(getApplicationContext()).stop();
            unregisterPowerReceiver();
            super.onDestroy();
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start requests.
        return null;
    }
}
