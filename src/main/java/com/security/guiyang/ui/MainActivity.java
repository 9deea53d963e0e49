/*
 * Home screen opened after login: a ViewPager of five fragments driven by five radio buttons, plus
 * buttons for creating a group and opening contacts. afterViews builds the pager, then starts the
 * background tracking services, connects the RongIM client, takes one location fix and may show a
 * permission hint. The RongIM flow runs through loginRyIM, the connect callback and genRyToken,
 * with the token cached in MMKV under RY_TOKEN. A successful location fix is stored on the
 * application as mLastLocation and reported to the server. Each network call replaces the
 * inherited mObservable.
 */
package com.security.guiyang.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.gyf.cactus.Cactus;
import com.gyf.immersionbar.ImmersionBar;
import com.security.guiyang.R;
import com.security.guiyang.adapters.BaseFragmentPagerAdapter;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.NullObserver;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.services.LongRunningService;
import com.security.guiyang.services.TrackMainService_;
import com.security.guiyang.ui.government.ContactsActivity_;
import com.security.guiyang.ui.government.GovernmentMainFragment_;
import com.security.guiyang.ui.message.MessageMainFragment_;
import com.security.guiyang.ui.mine.MineMainFragment_;
import com.security.guiyang.ui.mine.PermissionSettingsActivity_;
import com.security.guiyang.ui.news.NewsMainFragment_;
import com.security.guiyang.ui.online.OnlineMainFragment_;
import com.security.guiyang.utils.Constants;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.RongCloudHelper;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;
import com.tencent.mmkv.MMKV;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @ViewById
    ViewPager mViewPager;

    @ViewById
    RadioButton news, online, message, government, mine;

    @ViewById
    ImageView mAdd, mContacts;

    /**
     * Same order as the fragments and titles, so a page index picks its button.
     */
    private RadioButton[] mRadioButtons;
    private RongCloudHelper mRongCloudHelper;

    /**
     * MMKV key for the cached RongIM token; an empty value means none is cached.
     */
    private static final String RY_TOKEN = "IM_RONG_CLOUD_TOKEN";

    @AfterViews
    public void afterViews() {
        // Built here because the buttons are null until views are bound.
        mRadioButtons = new RadioButton[]{news, online, message, government, mine};

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewsMainFragment_.builder().build());
        fragments.add(OnlineMainFragment_.builder().build());
        fragments.add(MessageMainFragment_.builder().build());
        fragments.add(GovernmentMainFragment_.builder().build());
        fragments.add(MineMainFragment_.builder().build());

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.home_navigation_news));
        titles.add(getString(R.string.home_navigation_online));
        titles.add(getString(R.string.home_navigation_message));
        titles.add(getString(R.string.home_navigation_government));
        titles.add(getString(R.string.home_navigation_mine));

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // A limit of 5 covers all four other pages, so every fragment stays created while
        // switching.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(mChangeListener);

        // Start-up order is services, IM login, location, then the hint dialog; none of these
        // steps waits for another's result.
        startGather();
        loginRyIM();
        startLocation();
        checkPermissionSet();
    }

    @Click
    void news() {
        // The false argument switches pages without the slide animation; onPageSelected then
        // checks the button and sets the status bar.
        mViewPager.setCurrentItem(0, false);
    }

    @Click
    void online() {
        mViewPager.setCurrentItem(1, false);
    }

    @Click
    void message() {
        mViewPager.setCurrentItem(2, false);
    }

    @Click
    void government() {
        mViewPager.setCurrentItem(3, false);
    }

    @Click
    void mine() {
        mViewPager.setCurrentItem(4, false);
    }

    // 创建群聊
    @Click
    void mAdd() {
        // The member list starts with the current user, so the creator is part of the new group.
        ArrayList<UserModel> groupMembers = new ArrayList<>();
        groupMembers.add(UserUtils.getUserInfo());
        ContactsActivity_.intent(this).type(Constants.CONTACTS_TYPE_CREATION_GROUP).groupMembers(groupMembers).start();
    }

    // 通讯录
    @Click
    void mContacts() {
        ContactsActivity_.intent(this).type(Constants.CONTACTS_TYPE_CONTACTS).start();
    }

    private ViewPager.OnPageChangeListener mChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Also keeps the buttons in sync when the user swipes between pages.
            mRadioButtons[position].setChecked(true);
            // Page 4, the mine page, gets a page-background status bar with dark text; every other
            // page uses the primary color with light text.
            if(4 == position) {
                ImmersionBar.with(MainActivity.this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.basePageBackground)
                        .statusBarDarkFont(true)
                        .init();
            } else {
                ImmersionBar.with(MainActivity.this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorPrimary)
                        .statusBarDarkFont(false)
                        .init();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    // 检查权限设置
    private void checkPermissionSet() {
        boolean hasStart = MMKV.defaultMMKV().decodeBool("MINE_PERMISSION_START", false);
        boolean hasNotify = MMKV.defaultMMKV().decodeBool("MINE_PERMISSION_NOTIFY", false);
        long showHintTime = MMKV.defaultMMKV().decodeLong("LAST_SHOW_PERMISSION_HINT_TIME");
        // The hint shows only when either setting is not yet marked done and more than 24 h
        // (86,400,000 ms) have passed since it last showed; with no saved time decodeLong gives 0,
        // so the time check passes. E.g. shown at 09:00 and reopened at 20:00 the same day, the
        // hint is skipped.
        if(!(hasStart && hasNotify) && System.currentTimeMillis() - showHintTime > (24 * 3600 * 1000)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.mine_permission_settings);
            builder.setMessage(R.string.mine_permission_settings_desc);
            builder.setPositiveButton(R.string.mine_permission_go_to_set, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionSettingsActivity_.intent(MainActivity.this.getContext()).start();
                }
            });
            builder.setNeutralButton(R.string.cancel, null);
            builder.create().show();
            // The time is saved when the dialog opens, so dismissing it with cancel still
            // suppresses it for a day.
            MMKV.defaultMMKV().encode("LAST_SHOW_PERMISSION_HINT_TIME", System.currentTimeMillis());
        }
    }

    // 融云IM 相关
    private void loginRyIM() {
        // Skips everything while already connected; otherwise a cached token connects directly and
        // a missing one is fetched first.
        if(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED != RongIM.getInstance().getCurrentConnectionStatus()) {
            String ryToken = MMKV.defaultMMKV().decodeString(RY_TOKEN, "");
            if(!TextUtils.isEmpty(ryToken)) {
                RongIM.connect(ryToken, mConnectCallback);
            } else {
                // genRyToken calls back into this method after caching the token, so the second
                // pass takes the connect branch.
                genRyToken();
            }
        }
    }

    private RongIMClient.ConnectCallback mConnectCallback = new RongIMClient.ConnectCallback() {
        @Override
        public void onTokenIncorrect() {
            LogUtils.i("onTokenIncorrect");
            // The next start asks the server for a new token.
            MMKV.defaultMMKV().encode(RY_TOKEN, "");
        }

        @Override
        public void onSuccess(String userId) {
            LogUtils.i(userId);
            ToastUtils.showShort("融云IM登录成功" + userId);
            // The helper is created once and reused if the callback succeeds again.
            if(null == mRongCloudHelper) {
                mRongCloudHelper = new RongCloudHelper();
            }
            // The true argument asks RongIM to cache the user and group info the providers return.
            RongIM.getInstance().setUserInfoProvider(mRongCloudHelper.mUserInfoProvider, true);
            RongIM.getInstance().setGroupInfoProvider(mRongCloudHelper.mGroupInfoProvider, true);
            RongIM.getInstance().setGroupMembersProvider(mRongCloudHelper.mIGroupMembersProvider);
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            // Errors other than a bad token are only logged, and the cached token is kept.
            LogUtils.e("errorCode is: " + errorCode);
        }
    };

    private void genRyToken() {
        mObservable = RetrofitClient.create(IMApi.class).genRyToken();
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                try {
                    // A response without a ryToken string throws here and ends in the failure
                    // toast, leaving RY_TOKEN unchanged.
                    String ryToken = data.get("ryToken").getAsString();
                    LogUtils.i("ryToken received");
                    MMKV.defaultMMKV().encode(RY_TOKEN, ryToken);
                    // Re-entering loginRyIM now finds the cached token and connects.
                    loginRyIM();
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showShort(R.string.get_ry_token_fail);
                }
            }
        });
    }

    // 上传当前位置
    private AMapLocationClient mLocationClient;
    /**
     * Only a non-null fix with error code 0 is used; any other result is ignored.
     */
    private AMapLocationListener mAMapLocationListener = location -> {
        if (null != location) {
            if(location.getErrorCode() == 0) {
                // This text goes only to the debug log.
                StringBuilder sb = new StringBuilder();
                sb.append("纬度: ").append(location.getLatitude());
                sb.append("\n经度: ").append(location.getLongitude());
                sb.append("\n地址: ").append(location.getAddress());
                sb.append("\n精度信息: ").append(location.getAccuracy());
                sb.append("\n定位时间: ").append(TimeUtils.millisecond2String(location.getTime(), "yyyy-MM-dd HH:mm:ss"));
                sb.append("\n结果来源: ").append(location.getLocationType());
                LogUtils.d(sb.toString());
                // 上传当前位置
                BaseApplication_.getInstance().mLastLocation = new LocationModel(location.getLatitude(), location.getLongitude(), location.getAddress());
                // The same LocationModel kept on the application is serialized as the JSON body.
                RequestBody requestBody = RetrofitClient.createJsonBody(BaseApplication_.getInstance().mLastLocation);
                mObservable = RetrofitClient.create(UsersApi.class).reportLocation(requestBody);
                // The report's result goes to NullObserver; nothing here retries a failed upload.
                RetrofitClient.subscribe(mObservable, new NullObserver());
            }
        }
    };

    private void startLocation() {
        // Kept in a field; the client delivers its result through mAMapLocationListener.
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(mAMapLocationListener);
        // 使用单次定位
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        // Requests high accuracy, an address with the fix, no mock locations and a single result
        // for the listener.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);
        locationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(locationOption);
        mLocationClient.startLocation();
    }

    // 后台轨迹运行
    private int mJobId = 0;
    private void startGather() {
        try {
            // The connection callbacks are empty; BIND_AUTO_CREATE creates LongRunningService and
            // keeps it alive while bound, and any exception from binding is ignored.
            ServiceConnection conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            Intent intent = new Intent(MainActivity.this, LongRunningService.class);
            bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (Exception ignore) {
        }

        // TrackUtils.isNeedRunning decides between starting tracking with Cactus keep-alive and
        // stopping Cactus if it is running.
        if (TrackUtils.isNeedRunning()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, startForegroundService is used, and the started service must
                // then call startForeground promptly.
                startForegroundService(TrackMainService_.intent(getApplicationContext()).get());
            } else {
                // 启动轨迹服务
                TrackMainService_.intent(getApplicationContext()).start();
            }
            BaseApplication_.getInstance().registerCactus();
        } else {
            // 停止后台保活
            if (Cactus.getInstance().isRunning(this)) {
                // Unregistering happens only when Cactus reports that it is running.
                BaseApplication_.getInstance().unregisterCactus();
            }
        }
    }
}
