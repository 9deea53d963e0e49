/*
 * Shows one patrol area on a map: its patrol user's avatar and name, its texts, and its boundary
 * drawn as a filled polygon with the camera fitted to it. afterViews returns at once when the area
 * from the intent or its id is missing. Otherwise it sets up the map and the avatar options, shows
 * the intent's copy, and requests the same area by id so that showDetails can redraw it from the
 * server's copy. The lifecycle overrides forward each callback to the map view.
 */
package com.security.guiyang.ui.online;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolygonOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.security.guiyang.R;
import com.security.guiyang.api.PatrolAreaApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.model.LocationSimpleModel;
import com.security.guiyang.model.PatrolAreaModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 巡查区域
 */
@EActivity(R.layout.activity_online_patrol_area_map)
public class PatrolAreaMapActivity extends BaseActivity {

    @ViewById
    TextureMapView mMapView;
    @ViewById
    ImageView userIconImage;
    @ViewById
    TextView nameText;
    @ViewById
    TextView areaNameText;
    @ViewById
    TextView areaDescText;
    @ViewById
    TextView areaTaskText;

    @Extra
    PatrolAreaModel mPatrolArea;

    private AMap mAMap;
    private RequestOptions options;

    @AfterViews
    public void afterViews() {
        // Without an id the area cannot be fetched, so the screen shows a toast and closes.
        if (mPatrolArea == null || mPatrolArea.id == null) {
            ToastUtils.showShort(R.string.no_data);
            finish();
            return;
        }
        setToolbarTitle(R.string.online_patrol_area);
        // 地图
        mMapView.onCreate(getIntent().getExtras());
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomPosition(1);
        // 头像
        // Must be set before showDetails, which applies it to the avatar load.
        options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.mine_default_avatar);
        // 展示详情
        showDetails();
        // 加载详情
        mObservable = RetrofitClient.create(PatrolAreaApi.class).getById(mPatrolArea.id);
        // showDetails runs first with the model from the intent, then again with the server copy.
        // Each run clears the map before it adds the area.
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<PatrolAreaModel>(this) {
            @Override
            public void onSuccess(PatrolAreaModel patrolArea) {
                // The server copy replaces the field, so this showDetails call and any later use
                // of the field see it.
                mPatrolArea = patrolArea;
                showDetails();
            }
        });
    }

    /**
     * 展示详情
     */
    private void showDetails() {
        // Without a patrol user, the avatar and name keep their current content. An empty icon
        // path skips only the image load and still sets the name.
        if (mPatrolArea.patrolUser != null) {
            if (!TextUtils.isEmpty(mPatrolArea.patrolUser.icon)) {
                // The icon path is appended as a query parameter to a fixed download address, and
                // the image is cropped to a circle.
                Glide.with(this)
                        .load("http://api.example:8080/app/huawei_cloud/obs/download?path="
                                + mPatrolArea.patrolUser.icon)
                        .apply(options)
                        .into(userIconImage);
            }
            nameText.setText(mPatrolArea.patrolUser.name);
        }
        areaNameText.setText(mPatrolArea.name);
        areaDescText.setText(mPatrolArea.description);
        areaTaskText.setText(mPatrolArea.taskDesc);

        // When the points JSON is empty or parses to no points, the map is left as it is, so a
        // polygon drawn from the intent's copy stays if the server copy has none. Malformed JSON
        // makes Gson throw, and nothing here catches it.
        if (!TextUtils.isEmpty(mPatrolArea.pointsJson)) {
            // 解析坐标点 list
            Type type = new TypeToken<List<LocationSimpleModel>>() {
            }.getType();
            List<LocationSimpleModel> points = new Gson().fromJson(mPatrolArea.pointsJson, type);
            if (points != null && !points.isEmpty()) {
                LatLng[] latLngs = new LatLng[points.size()];
                LatLngBounds.Builder bounds = LatLngBounds.builder();   //存放所有点的经纬度
                for (int i = 0; i < points.size(); i++) {
                    // Each point supplies lat then lon. Every vertex also widens the bounds, so
                    // three points give a three-vertex polygon and bounds that cover all three.
                    latLngs[i] = new LatLng(points.get(i).lat, points.get(i).lon);
                    bounds.include(latLngs[i]);
                }
                // 添加区域
                mAMap.clear();
                PolygonOptions polygonOptions = new PolygonOptions();
                polygonOptions.add(latLngs);
                polygonOptions.strokeWidth(ResourcesUtils.dip2px(getContext(), 3.0F))
                        .strokeColor(ResourcesUtils.getColor(getContext(), R.color.patrolAreaStroke))
                        .fillColor(ResourcesUtils.getColor(getContext(), R.color.patrolAreaFill));
                mAMap.addPolygon(polygonOptions);
                // 区域缩放
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), ResourcesUtils.dip2px(this, 20.0F));
                mAMap.moveCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view gets these callbacks in step with the activity so it can resume, pause,
        // save and release its map.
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
