/*
 * Shows one security officer's details and current position on an AMap map, then refreshes them
 * from the server. The officer passed in as mUser is drawn at once by showDetails. afterViews then
 * requests the same officer by id, and the observer replaces mUser and draws again, so the screen
 * shows the passed copy first and the latest data after. The click handlers pass the current mUser
 * to the track, attendance statistics and detail screens, or use its account and telephone to open
 * a chat or a call. The lifecycle overrides forward each callback to the map view.
 */
package com.security.guiyang.ui.online;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.security.guiyang.R;
import com.security.guiyang.api.SecurityOfficerApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.SecurityOfficerModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.ui.government.SecurityOfficerDetailsActivity_;
import com.security.guiyang.ui.map.UserTrackListActivity_;
import com.security.guiyang.utils.AppUtils;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_online_attendance_report)
public class AttendanceReportActivity extends BaseActivity {

    /**
     * Must be set before afterViews runs, because afterViews reads mUser.id and showDetails reads
     * its fields without null checks; the server response later overwrites it.
     */
    @Extra
    SecurityOfficerModel mUser;

    @ViewById
    TextureMapView mMapView;

    @ViewById
    TextView nameText;
    @ViewById
    TextView securityNumberText;
    @ViewById
    TextView telephoneText;
    @ViewById
    TextView companyText;

    private AMap mAMap;

    /**
     * Swapping in the fresh model means later clicks also pass the refreshed officer, not the one
     * from the intent.
     */
    private RetrofitObserver<SecurityOfficerModel> mObserver = new RetrofitObserver<SecurityOfficerModel>(this) {
        @Override
        public void onSuccess(SecurityOfficerModel user) {
            mUser = user;
            showDetails();
        }
    };

    @AfterViews
    public void afterViews() {
        setToolbarTitle(R.string.online_attendance_report);

        // The map view needs onCreate before getMap or any drawing; it receives the intent extras
        // bundle as its state.
        mMapView.onCreate(getIntent().getExtras());

        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomPosition(1); //缩放按钮靠右

        // Draws the passed-in data right away, so the screen is filled while the request is still
        // running.
        showDetails();

        //获取用户最新信息
        mObservable = RetrofitClient.create(SecurityOfficerApi.class).getById(mUser.id);
        // The request is held in the inherited mObservable field; its result reaches mObserver.
        RetrofitClient.subscribe(mObservable, mObserver);
    }

    private void showDetails() {
        nameText.setText(mUser.name);
        securityNumberText.setText(mUser.securityNumber);
        telephoneText.setText(mUser.telephone);
        companyText.setText(mUser.company != null ? mUser.company.name : "");
        // A marker is drawn only when both coordinates exist; if the first draw had a position and
        // the refreshed model has none, the earlier marker and camera stay as they were.
        if (mUser.currentLocation != null && mUser.currentLocation.latitude != null && mUser.currentLocation.longitude != null) {
            showUserLocation(mUser.currentLocation);
        }
    }

    @Click
    void trackImage() {
        UserTrackListActivity_.intent(this).mUser(mUser).start();
    }

    @Click
    void messageText() {
        // Opens a private conversation keyed by mUser.account, with mUser.name as its title.
        RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, mUser.account, mUser.name);
    }

    @Click
    void callText() {
        // A null or empty number shows a toast instead of dialing.
        if (TextUtils.isEmpty(mUser.telephone)) {
            ToastUtils.showShort(R.string.no_telephone);
        } else {
            AppUtils.callPhone(this, mUser.telephone);
        }
    }

    @Click
    void attendanceText() {
        AttendanceStatisticsActivity_.intent(this).mUser(mUser).start();
    }

    @Click
    void detailText() {
        SecurityOfficerDetailsActivity_.intent(this).mUser(mUser).start();
    }

    private void showUserLocation(LocationModel location) {
        LatLng latLng = new LatLng(location.latitude, location.longitude);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng).title(mUser.name);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_my_location_on_map)));
        // A refresh replaces the marker of the position drawn before.
        mAMap.clear();
        mAMap.addMarker(markerOption);
        // The camera jumps straight to the marker at the app's default zoom, without animation.
        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, Configurations.MAP_DEFAULT_ZOOM); //地图缩放等级
        mAMap.moveCamera(camera);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each lifecycle override calls super first and then forwards the same callback to the map
        // view.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
