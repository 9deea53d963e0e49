/*
 * Lets the signed-in user clock on and clock off for the day at their current position. afterViews
 * shows the user's name, date, company and avatar, starts a single high-accuracy AMap location fix
 * and fetches today's sign-in record, and both results arrive independently. A successful fix is
 * kept in mAMapLocation and in the app-wide mLastLocation, and the button gets its enabled look;
 * the record goes into todaySignIn, and showSignInDetails picks the visible rows and the button
 * label. A tap posts mLastLocation as clock-on if the user has not clocked on, otherwise as
 * clock-off if they have not clocked off. Success updates todaySignIn and redraws; clock-on starts
 * the track service and calls registerCactus, clock-off stops both.
 */
package com.security.guiyang.ui.online;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.security.guiyang.R;
import com.security.guiyang.api.AttendanceApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.SignInModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.services.TrackMainService_;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_attendance_sign_in)
public class AttendanceSignInActivity extends BaseActivity {

    @ViewById
    TextView offWorkTimeText;
    @ViewById
    TextView offWorkLocationText;
    @ViewById
    LinearLayout offWorkLayout;
    @ViewById
    TextView onWorkTimeText;
    @ViewById
    TextView onWorkLocationText;
    @ViewById
    View onWorkLineView;

    @ViewById
    TextView mSignInText;
    @ViewById
    FrameLayout signInLayout;
    @ViewById
    TextClock mTextClock;
    @ViewById
    TextView mLocationText;

    @ViewById
    ImageView userIconImage;
    @ViewById
    TextView nameText;
    @ViewById
    TextView nowDateText;
    @ViewById
    TextView companyText;

    /**
     * Glide options for the avatar: circle crop, with the default avatar shown while loading or
     * when nothing loads.
     */
    private RequestOptions options;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationListener 监听器 定位监听
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        // A null result is ignored; error code 0 counts as success, and any other code takes the
        // failure branch.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Only a successful fix assigns this, so after a failed fix it stays null and
                    // signInLayout shows a toast instead of sending a request.
                    mAMapLocation = amapLocation;
                    //定位成功回调信息，设置相关消息
                    LogUtils.d("纬度: " + amapLocation.getLatitude()
                            + "\n经度: " + amapLocation.getLongitude()
                            + "\n地址: " + amapLocation.getAddress()
                            + "\n精度信息: " + amapLocation.getAccuracy()
                            + "\n定位时间: " + TimeUtils.millisecond2String(amapLocation.getTime(), "yyyy-MM-dd HH:mm:ss")
                            + "\n结果来源: " + amapLocation.getLocationType());

                    //获取经接口返回的地址信息
                    mLocationText.setText(amapLocation.getAddress());
                    // The button image and the clock and address colours switch to their enabled
                    // resources to show that signing in is possible.
                    signInLayout.setBackgroundResource(R.mipmap.activity_online_attendance_sign_in_button);
                    mTextClock.setTextColor(ResourcesUtils.getColor(getContext(), R.color.signInTextClockEnable));
                    mLocationText.setTextColor(ResourcesUtils.getColor(getContext(), R.color.signInLocationEnable));

                    // The sign-in requests read the location from this app-wide field, not from
                    // mAMapLocation, so they send whatever was stored here last.
                    BaseApplication_.getInstance().mLastLocation = new LocationModel(
                            mAMapLocation.getLatitude(),
                            mAMapLocation.getLongitude(),
                            mAMapLocation.getAddress());
                } else {
                    //出错
                    LogUtils.e("location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                    // The failure look only changes resources; the click handler still decides by
                    // mAMapLocation.
                    mLocationText.setText(R.string.online_getting_your_location_failure);
                    signInLayout.setBackgroundResource(R.mipmap.activity_online_attendance_sign_in_button_disable);
                    mTextClock.setTextColor(ResourcesUtils.getColor(getContext(), R.color.signInTextClockDisable));
                    mLocationText.setTextColor(ResourcesUtils.getColor(getContext(), R.color.signInLocationDisable));
                }
            }
        }
    };
    private AMapLocation mAMapLocation;
    private SignInModel todaySignIn;

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_attendance_sign_in);
        showMyInformation();
        // The location fix and the record fetch are not ordered against each other; the click
        // needs only the fix, while todaySignIn may still be null and is then treated as not
        // clocked on.
        startLocation();
        getTodaySignInDetails();
    }

    private void showMyInformation() {
        nameText.setText(UserUtils.getUserInfo().name);
        nowDateText.setText(TimeUtils.getCurrentTime("yyyy-MM-dd"));
        companyText.setText(UserUtils.getUserInfo().company != null ? UserUtils.getUserInfo().company.name : "");
        // The avatar request uses the stored icon path appended as a query parameter.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
        //load使用的是Glide
        Glide.with(this).load("http://api.attendance.example:8080/app/huawei_cloud/obs/download?path="
                + UserUtils.getUserInfo().icon).apply(options).into(userIconImage);
    }

    private void getTodaySignInDetails() {
        // The request takes no arguments, so the date and user are not sent by this screen.
        mObservable = RetrofitClient.create(AttendanceApi.class).getByDateAndUser();
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<SignInModel>(this) {
            @Override
            public void onSuccess(SignInModel signInModel) {
                todaySignIn = signInModel;
                showSignInDetails();
            }
        });
    }

    private boolean isSignedOn() {
        // Clocked on means both time and location are set; a record with a time but no location
        // counts as not clocked on, and the button offers clock-on again.
        return todaySignIn != null && todaySignIn.onWorkTime != null && todaySignIn.onWorkLocation != null;
    }

    private boolean isSignedOff() {
        return todaySignIn != null && todaySignIn.offWorkTime != null && todaySignIn.offWorkLocation != null;
    }

    private void showSignInDetails() {
        // Worked states: no record shows the button labelled on-work and hides all rows; clocked
        // on only shows the on-work rows and the off-work layout with its texts hidden and the
        // label off-work; both done hides the button and address and shows every row.
        signInLayout.setVisibility(isSignedOn() && isSignedOff() ? View.GONE : View.VISIBLE);
        mLocationText.setVisibility(isSignedOn() && isSignedOff() ? View.GONE : View.VISIBLE);
        onWorkTimeText.setVisibility(isSignedOn() ? View.VISIBLE : View.GONE);
        onWorkLocationText.setVisibility(isSignedOn() ? View.VISIBLE : View.GONE);
        offWorkLayout.setVisibility(isSignedOn() ? View.VISIBLE : View.GONE);
        onWorkLineView.setVisibility(isSignedOn() ? View.VISIBLE : View.GONE);
        offWorkTimeText.setVisibility(isSignedOff() ? View.VISIBLE : View.GONE);
        offWorkLocationText.setVisibility(isSignedOff() ? View.VISIBLE : View.GONE);
        mSignInText.setText(isSignedOn() ? R.string.online_off_work_sign_in : R.string.online_on_work_sign_in);

        if (isSignedOn()) {
            // The stored time is formatted by TimeUtils.getHMS and inserted into the sign-in time
            // string.
            onWorkTimeText.setText(getString(R.string.online_sign_in_time, TimeUtils.getHMS(todaySignIn.onWorkTime)));
            onWorkLocationText.setText(todaySignIn.onWorkLocation.address);
        }
        if (isSignedOff()) {
            offWorkTimeText.setText(getString(R.string.online_sign_in_time, TimeUtils.getHMS(todaySignIn.offWorkTime)));
            offWorkLocationText.setText(todaySignIn.offWorkLocation.address);
        }
    }

    @Click
    void signInLayout() {
        // No successful fix yet means no request and a retry toast.
        if (mAMapLocation == null) {
            ToastUtils.showShort(R.string.location_failed_try_again_later);
            return;
        }
        SignInModel signInModel = new SignInModel();

        // Same test as !isSignedOn(); the new model carries only the location field for the chosen
        // action.
        if (todaySignIn == null || todaySignIn.onWorkTime == null || todaySignIn.onWorkLocation == null) {//上班打卡
            signInModel.onWorkLocation = BaseApplication_.getInstance().mLastLocation;

            RequestBody body = RetrofitClient.createJsonBody(signInModel);
            mObservable = RetrofitClient.create(AttendanceApi.class).onWork(body);
            RetrofitClient.subscribe(mObservable, onWorkObserver);
        } else if (todaySignIn.offWorkTime == null || todaySignIn.offWorkLocation == null) {//未下班打卡
            signInModel.offWorkLocation = BaseApplication_.getInstance().mLastLocation;
            RequestBody body = RetrofitClient.createJsonBody(signInModel);
            mObservable = RetrofitClient.create(AttendanceApi.class).offWork(body);
            RetrofitClient.subscribe(mObservable, offWorkObserver);
        }
    }

    private RetrofitObserver onWorkObserver = new RetrofitObserver<SignInModel>(this) {
        @Override
        public void onSuccess(SignInModel signInModel) {//上班打卡成功
            todaySignIn = signInModel;
            showSignInDetails();
            ToastUtils.showShort(R.string.online_off_work_sign_in_start_track);

            // Track ids are reset to 0 and the running flag set before the service is started.
            TrackUtils.setTrackID(0L);
            TrackUtils.setTrackInDbID(0L);
            TrackUtils.setNeedRunning(true);

            //启动轨迹服务
            //判断当前手机版本是否为Android 8.0以上，如果是，就要以启动前台服务的方式启动服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = TrackMainService_.intent(getApplicationContext()).get();
                startForegroundService(intent);
            } else {
                TrackMainService_.intent(getApplicationContext()).start(); //启动轨迹服务
            }

            // Registered only after a successful clock-on; the clock-off observer unregisters it.
            BaseApplication_.getInstance().registerCactus(); //注册Cactus
        }
    };
    private RetrofitObserver offWorkObserver = new RetrofitObserver<SignInModel>(this) {
        @Override
        public void onSuccess(SignInModel signInModel) {//下班打卡成功
            todaySignIn = signInModel;
            showSignInDetails();
            ToastUtils.showShort(R.string.online_off_work_sign_in_stop_track);

            // The running flag is cleared before the service is told to stop.
            TrackUtils.setNeedRunning(false); //停止跟踪
            TrackMainService_.intent(AttendanceSignInActivity.this).stop(); //停止跟踪服务
            BaseApplication_.getInstance().unregisterCactus(); //取消注册Cactus
        }
    };

    private void startLocation() {
        // A new client is created on every afterViews call and uses mAMapLocationListener for its
        // results.
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);//定位模式设定为打卡定位
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mLocationOption.setNeedAddress(true);//设置返回逆地理位置信息
        mLocationOption.setMockEnable(false);//设置不允许模拟位置
        // Only one fix is made, so after a failure the listener is not called again until
        // startLocation runs again.
        mLocationOption.setOnceLocation(true);//单次定位，定位完一次后自动停止

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored fix when the activity is destroyed.
        mAMapLocation = null;
    }
}
