/*
 * Shows one recorded patrol track for a user. afterViews checks the user and the track ids from
 * the intent, fills in the start and end addresses and the time range, shows a loading dialog, and
 * asks the track client for the points in a time window of at most one day. The reply reaches
 * mSimpleOnTrackListener, which closes the dialog and, when the first track has points, hands it
 * to showTrack. showTrack draws start and end markers and a line, fits the camera to the points
 * and fills latLngs. playLayout later reads latLngs to animate a marker along the route.
 */
package com.security.guiyang.ui.map;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.security.guiyang.R;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.map.SimpleOnTrackListener;
import com.security.guiyang.map.TrackServicePools;
import com.security.guiyang.model.TrackIdsModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.view.LoadingDialog;
import com.security.guiyang.view.LoadingDialogManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_query_show_user_track)
public class QueryShowUserTrackActivity extends BaseActivity {

    @ViewById
    TextView startLocationText;

    @ViewById
    TextView endLocationText;

    @ViewById
    TextView startTimeText;

    @ViewById
    TextView distanceText;

    @ViewById
    TextView durationHourText;

    @ViewById
    TextView durationMinuteText;

    @ViewById
    TextureMapView mMapView;

    private AMap mAMap;

    @Extra
    UserModel mUser;

    @Extra
    TrackIdsModel mTrackIds;

    /**
     * Filled only by showTrack. It stays empty until a successful reply arrives, so playLayout
     * shows a toast when tapped before then.
     */
    private List<LatLng> latLngs = new ArrayList<>();

    private LoadingDialog mLoadingDialog;

    /**
     * One day in milliseconds (86,400,000) minus one. It is the longest window that queryTrack is
     * ever given.
     */
    private final long TRACK_MAX_INTERVAL = 86400000 - 1;

    @AfterViews
    public void afterViews() {
        // The request needs the user's account and the track record, so a missing or non-positive
        // id for either closes the screen.
        if (mUser == null || mUser.id <= 0 || mTrackIds == null || mTrackIds.id <= 0) {
            ToastUtils.showLong(R.string.no_track);
            finish();
            return;
        }

        setToolbarTitle(R.string.online_patrol_track);

        /**
         * 在Activity执行onCreate时执行mMapView.onCreate，创建地图
         */
        mMapView.onCreate(getIntent().getExtras());

        // 初始化地图控制器对象
        mAMap = mMapView.getMap();

        mAMap.getUiSettings().setZoomPosition(1);

        // A missing start or end location shows an empty string rather than failing.
        startLocationText.setText((mTrackIds.startLocation != null) ? mTrackIds.startLocation.address : "");
        endLocationText.setText((mTrackIds.endLocation != null) ? mTrackIds.endLocation.address : "");
        // The start is shown with its date and the end with its time only, joined by "-". A
        // missing value leaves that side empty, so the text can read just "-".
        String startTime = (mTrackIds.startTime != null) ? TimeUtils.millisecond2String(mTrackIds.startTime, "yyyy-MM-dd HH:mm") : "";
        String endTime = (mTrackIds.endTime != null) ? TimeUtils.millisecond2String(mTrackIds.endTime, "HH:mm") : "";
        startTimeText.setText(startTime + "-" + endTime);

        showLoadingDialog();

        // The service id comes from the user's account, while the terminal and track ids come from
        // the passed track record.
        long serviceId = TrackServicePools.getServiceIDByAccount(mUser.account);
        long terminalId = mTrackIds.terminalId;
        long trackId = mTrackIds.trackId;
        long queryStart = (mTrackIds.startTime != null) ? mTrackIds.startTime : 0;
        // A missing start queries from 0. A missing end becomes start plus the maximum, so start
        // 1,000 with no end gives end 86,400,999.
        long queryEnd = (mTrackIds.endTime != null) ? mTrackIds.endTime : queryStart + TRACK_MAX_INTERVAL;

        // An end that is not after the start, or a window longer than the maximum, is replaced by
        // the start plus the maximum. Example: start 1,000 and end 500 give end 86,400,999.
        if (queryEnd <= queryStart || queryEnd - queryStart > TRACK_MAX_INTERVAL) {
            queryEnd = queryStart + TRACK_MAX_INTERVAL;
        }

        queryTrack(serviceId, terminalId, trackId, queryStart, queryEnd);
    }

    /**
     * Adds a new marker at the first point and moves it along every stored point. Each tap starts
     * its own marker and overlay.
     */
    @Click
    void playLayout() {
        if (latLngs == null || latLngs.isEmpty()) {
            ToastUtils.showShort(R.string.no_track);
            return;
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLngs.get(0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.amap_track_play_icon)));
        Marker marker = mAMap.addMarker(markerOptions);
        final MovingPointOverlay smoothMarker = new MovingPointOverlay(mAMap, marker);
        smoothMarker.setPoints(latLngs);
        smoothMarker.setTotalDuration(10);
        smoothMarker.startSmoothMove();
        smoothMarker.setMoveListener(new MovingPointOverlay.MoveListener() {
            @Override
            public void move(double distance) {
                // A remaining distance of exactly zero is taken as the end of the route. The
                // marker is then removed and the overlay released.
                if (distance == 0d) {
                    smoothMarker.removeMarker();
                    smoothMarker.destroy();
                }
            }
        });
    }

    /**
     * Only the first track in the reply is drawn. A failed reply, an empty list, or a first track
     * that is null, has no point list or has no points all show the same toast.
     */
    private SimpleOnTrackListener mSimpleOnTrackListener = new SimpleOnTrackListener() {
        /**
         * 历史轨迹响应回调
         * @param response 历史轨迹响应
         */
        @Override
        public void onQueryTrackCallback(QueryTrackResponse response) {
            if (response.isSuccess()) {
                List<Track> tracks = response.getTracks();
                if (tracks.size() > 0 && tracks.get(0) != null && tracks.get(0).getPoints() != null) {
                    if (!tracks.get(0).getPoints().isEmpty()) {
                        showTrack(tracks.get(0));
                    } else {
                        ToastUtils.showShort(R.string.no_track);
                    }
                } else {
                    ToastUtils.showShort(R.string.no_track);
                }
            } else {
                ToastUtils.showShort(R.string.no_track);
            }

            // The dialog is closed on every branch above, whether or not a track was drawn.
            LoadingDialogManager.getLDManager().dismissLoadingDialog(mLoadingDialog);
        }
    };

    /**
     * 查询轨迹方法
     */
    public void queryTrack(long serviceId, long terminalId, long trackId, long startTime, long endTime) {
        LogUtils.d(serviceId + "-" + terminalId + "-" + trackId + "-" + startTime + "-" + endTime);
        LogUtils.d(serviceId + "-" + terminalId + "-" + trackId + "-" + TimeUtils.milliToStr(startTime) + "-" + TimeUtils.milliToStr(endTime));
        // The first five arguments are the service, terminal and track ids and the query window in
        // milliseconds.
        QueryTrackRequest queryRequest = new QueryTrackRequest(
                serviceId,       // 轨迹服务ID
                terminalId,    // 监控对象Id
                trackId,       // 轨迹ID
                startTime,               // long 查询起始时间
                endTime,                     // long 查询结束时间
                1,
                1,
                0,
                0,
                1,
                5000,
                1,
                1,
                999
        );
        // The request is asynchronous. Its reply comes back through mSimpleOnTrackListener.
        BaseApplication_.getInstance().mTrackClient.queryTerminalTrack(queryRequest, mSimpleOnTrackListener);
    }

    /**
     * 展示历史轨迹图层
     * @param track 显示历史轨迹
     */
    private void showTrack(Track track) {

        ArrayList<Point> points = track.getPoints(); //轨迹点坐标集合
        LogUtils.d("轨迹点实际数量 " + points.size());
        LogUtils.d("获取轨迹点的数量 " + track.getCount());
        LogUtils.d("获取轨迹距离长度，单位是米 " + track.getDistance());
        LogUtils.d("获取轨迹持续时间 " + track.getTime());
        LogUtils.d("获取轨迹id " + track.getTrid());

        DecimalFormat df = new DecimalFormat("0.00");

        // Distance is divided by 1000 and shown with two decimals, so 12,340 gives "12.34". The
        // time is split by integer division: 5,400,000 gives hours 5,400,000/60/60/1000 = 1 and
        // minutes (5,400,000/60/1000) % 60 = 30.
        distanceText.setText(df.format(track.getDistance() / 1000.0));
        durationHourText.setText(String.valueOf(track.getTime() / 60 / 60 / 1000));
        durationMinuteText.setText(String.valueOf(track.getTime() / 60 / 1000 % 60));

        // Points are appended in reply order, so the first and last entries are the start and end
        // of the route.
        for (ListIterator<Point> i = points.listIterator(); i.hasNext(); ) {
            Point point = i.next();
            latLngs.add(new LatLng(point.getLat(), point.getLng()));
        }

        // The listener calls this method only after it has checked that the point list is not
        // empty, so the first and last entries exist.
        MarkerOptions startMarkerOptions = new MarkerOptions();
        startMarkerOptions.position(latLngs.get(0)).title("起点");
        startMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_track_icon_start)));
        mAMap.addMarker(startMarkerOptions);

        MarkerOptions endMarkerOptions = new MarkerOptions();
        endMarkerOptions.position(latLngs.get(latLngs.size() - 1)).title("终点");
        endMarkerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_track_icon_end)));
        mAMap.addMarker(endMarkerOptions);

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(latLngs).width(ResourcesUtils.dip2px(this, 5)).color(ResourcesUtils.getColor(this, R.color.trackOnMapPolyline));
        mAMap.addPolyline(polylineOptions);

        // The bounds include every point, and the camera fits them with a 20 dp margin so the
        // whole line is visible.
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (LatLng latLng : latLngs) {
            latLngBoundsBuilder.include(latLng);
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), ResourcesUtils.dip2px(this, 20));
        mAMap.moveCamera(cameraUpdate);
    }

    public void showLoadingDialog() {
        // The dialog is built once and reused on later calls.
        if (this.mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this).builder();
        }
        this.mLoadingDialog.show();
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
