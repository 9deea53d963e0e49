/*
 * Shows one user's current position on an embedded map. afterViews checks the user passed in the
 * intent, starts the map view and requests that user by id through the Retrofit client. The
 * asynchronous reply reaches mRetrofitObserver, which either places a marker and moves the camera
 * through showUserLocation or shows a toast. The lifecycle overrides pass each activity callback
 * on to the map view so that its drawing follows the activity.
 */
package com.security.guiyang.ui.map;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.security.guiyang.R;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.ToastUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_query_show_user_location)
public class QueryShowUserLocationActivity extends BaseActivity {

    @ViewById
    TextureMapView mMapView;

    @Extra
    UserModel mUser;

    private AMap mAMap;

    /**
     * Receives the user fetched by id. Every link down to latitude and longitude is null-checked
     * because showUserLocation builds a LatLng from both values and needs them non-null. A reply
     * without a position shows a toast and leaves the map empty.
     */
    private RetrofitObserver mRetrofitObserver = new RetrofitObserver<UserModel>(this) {
        @Override
        public void onSuccess(UserModel userModel) {
            if (userModel != null
                    && userModel.currentLocation != null
                    && userModel.currentLocation.latitude != null
                    && userModel.currentLocation.longitude != null) {
                showUserLocation(userModel.currentLocation);
            } else {
                ToastUtils.showLong(R.string.no_user_location);
            }
        }
    };

    @AfterViews
    public void afterViews() {
        // The id is needed for the request below, so a missing user or an id of zero or less
        // closes the screen at once. Nothing after this line runs in that case.
        if (mUser == null || mUser.id <= 0) {
            ToastUtils.showLong(R.string.no_user);
            finish();
            return;
        }

        // The title is set only after the check passes.
        setToolbarTitle(R.string.map_current_location);

        /**
         * 在Activity执行onCreate时执行mMapView.onCreate，创建地图
         */
        mMapView.onCreate(getIntent().getExtras());

        // 初始化地图控制器对象
        mAMap = mMapView.getMap();

        mAMap.getUiSettings().setZoomPosition(1);

        // Builds the request from the id alone. The marker title later comes from mUser, not from
        // the reply.
        mObservable = RetrofitClient.create(UsersApi.class).getById(mUser.id);

        // Subscribing starts the call. The result reaches mRetrofitObserver.onSuccess after
        // afterViews has returned, when mAMap is already set.
        RetrofitClient.subscribe(mObservable, mRetrofitObserver);
    }

    /**
     * Requires non-null latitude and longitude. The marker title comes from the user passed in the
     * intent, not from the fetched model. Each call adds another marker, and the camera jumps
     * without animation to the default zoom level.
     */
    private void showUserLocation(LocationModel locationModel) {
        LatLng latLng = new LatLng(locationModel.latitude, locationModel.longitude);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng).title(mUser.name);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_my_location_on_map)));
        mAMap.addMarker(markerOptions);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, Configurations.MAP_DEFAULT_ZOOM);
        mAMap.moveCamera(cameraUpdate);
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
         */
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        /**
         * 在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
         */
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /**
         * 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
         */
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**
         * 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
         */
        mMapView.onDestroy();
    }
}
