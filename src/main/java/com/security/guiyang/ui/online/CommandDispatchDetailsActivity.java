/*
 * Lets the user pick officers on a map for one dispatch order and then open a group chat or group
 * voice call with them. Each time the camera stops moving, the visible bounds are saved and one
 * page of officers inside them is fetched and drawn as markers. Tapping a marker toggles that
 * officer in mSelectedMap; mSelectedList and the bottom list are then rebuilt from it, up to the
 * order's applyPeopleNum. The chat and voice buttons post a new group made of the selection plus
 * the current user, then open the conversation or call and close the screen. Typing in the search
 * box runs a place search, and choosing a suggestion moves the map, which reloads the officers.
 */
package com.security.guiyang.ui.online;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.security.guiyang.R;
import com.security.guiyang.adapters.CommandDispatchMapUserAdapter;
import com.security.guiyang.adapters.MapPoiAdapter;
import com.security.guiyang.api.CommandDispatchApi;
import com.security.guiyang.api.IMApi;
import com.security.guiyang.api.SecurityOfficerApi;
import com.security.guiyang.base.BaseActivity;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.model.CommandDispatchModel;
import com.security.guiyang.model.IMGroupModel;
import com.security.guiyang.model.ListRespondModel;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.net.RetrofitObserver;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.TimeUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.utils.UserUtils;
import com.tencent.mmkv.MMKV;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations binds the layout, views, extras and the click and text-change handlers in a
 * generated subclass, so the screen must be started through that subclass for mCommandDispatch to
 * be set.
 */
@EActivity(R.layout.activity_online_command_dispatch_details)
public class CommandDispatchDetailsActivity extends BaseActivity {

    /**
     * The order being staffed; its applyPeopleNum caps how many officers can be selected, and a
     * missing order or an id of null or 0 closes the screen at once.
     */
    @Extra
    CommandDispatchModel mCommandDispatch;

    @ViewById
    TextureMapView mMapView;
    @ViewById
    AutoCompleteTextView mAutText;
    @ViewById
    RecyclerView mRecyclerView;


    /**
     * Only page 0 is ever requested, so at most this many officers are shown for one visible
     * region.
     */
    public static final int LIST_PAGE_SIZE = 100;
    // 缓存上次定位坐标的KEY
    private final String CACHE_LAST_LOCATION_KEY = "LOCATION_CACHE_LAST_COMMAND_DISPATCH_LOCATION";

    // 地图
    private AMap mAMap;
    // 可视区域范围
    private double latStart, latEnd;
    /**
     * Visible-region box, south to north and west to east; each value stays 0 until the first
     * camera-change-finish callback sets it.
     */
    private double lonStart, lonEnd;
    // 移动地图接口
    private AMap.OnCameraChangeListener mCameraChangeListener;


    /**
     * Officers from the latest fetch that have usable coordinates; each marker stores its index
     * into this list, so the list is only replaced right before showUserOnMap redraws every
     * marker.
     */
    private List<UserModel> mMapUserList;
    /**
     * Rebuilt from mSelectedMap by refreshSelectedList and null until the first marker tap.
     */
    private List<UserModel> mSelectedList;
    /**
     * Keyed by user id, so a selection stays marked when a reload brings back the same officer at
     * a different index.
     */
    private Map<Long, UserModel> mSelectedMap = new HashMap<Long, UserModel>();
    private CommandDispatchMapUserAdapter mAdapter;

    // poi 查询
    private PoiSearch mPoiSearch;
    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;
    private ArrayList<PoiItem> mPoiItemList;
    private MapPoiAdapter mMapPoiAdapter;
    private AdapterView.OnItemClickListener mAutTextItemClick;


    @AfterViews
    public void afterViews() {
        if (mCommandDispatch == null || mCommandDispatch.id == null || 0 == mCommandDispatch.id) {
            ToastUtils.showShort(R.string.no_data);
            finish();
            return;
        }
        setToolbarTitle(R.string.online_command_dispatch);
        //创建地图
        mMapView.onCreate(getIntent().getExtras());
        // 获取地图相关操作与管理类
        mAMap = mMapView.getMap();
        // 缩放按钮位置
        mAMap.getUiSettings().setZoomPosition(1);
        // 标注点击事件
        mAMap.setOnMarkerClickListener(mOnMarkerClickListener);
        // 缓存的坐标
        showLastLocation();
        // 显示当前位置
        showMyLocation();
        // 初始化
        initRecyclerView();
        // 智能提示 item 点击事件
        mAutText.setOnItemClickListener(mAutTextItemClick);
    }

    @AfterTextChange
    void mAutTextAfterTextChanged(TextView tv) {
        LogUtils.d("mAutTextAfterTextChanged: " + tv.getText().toString());
        // A new search starts on every text change and asks for up to 50 results for the typed
        // keyword.
        PoiSearch.Query query = new PoiSearch.Query(tv.getText().toString(), "", "");
        query.setPageSize(50);
        mPoiSearch = new PoiSearch(this, query);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        mPoiSearch.searchPOIAsyn();
    }

    // 群聊
    @Click
    void groupChatLayout() {
        // At least one officer must be selected before a group can be created.
        if (null == mSelectedList || mSelectedList.isEmpty()) {
            ToastUtils.showShort(R.string.command_dispatch_not_select_user);
            return;
        }

        // Add the current user to a copy of the selection, so the new group includes the organiser.
        List<UserModel> members = new ArrayList<>(mSelectedList);
        members.add(UserUtils.getUserInfo());
        IMGroupModel imGroupModel = new IMGroupModel();
        // The name is a fixed prefix plus today's date, so groups created on the same day share a
        // name.
        imGroupModel.name = "指挥调度" + TimeUtils.getCurrentTime("yyyy-MM-dd");
        imGroupModel.members = members;
        RequestBody body = RetrofitClient.createJsonBody(imGroupModel);
        mObservable = RetrofitClient.create(IMApi.class).create(body);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<IMGroupModel>(this) {
            @Override
            public void onSuccess(IMGroupModel imGroupModel) {
                // The push goes out first, and the group is then added to the local IM cache so
                // the conversation can show its name at once.
                notifyGroup(imGroupModel.ryGroupId);
                Group group = new Group(imGroupModel.ryGroupId, imGroupModel.name, Uri.parse(""));
                RongIM.getInstance().refreshGroupInfoCache(group);
                RongIM.getInstance().startGroupChat(CommandDispatchDetailsActivity.this, imGroupModel.ryGroupId, imGroupModel.name);
                // Closing the screen after opening the chat means going back does not return to
                // this picker.
                finish();
            }
        });
    }

    // 语音
    @Click
    void groupVoiceLayout() {
        // Same check, request and group naming as groupChatLayout; only the success step differs.
        if (null == mSelectedList || mSelectedList.isEmpty()) {
            ToastUtils.showShort(R.string.command_dispatch_not_select_user);
            return;
        }

        List<UserModel> members = new ArrayList<>(mSelectedList);
        members.add(UserUtils.getUserInfo());
        IMGroupModel imGroupModel = new IMGroupModel();
        imGroupModel.name = "指挥调度" + TimeUtils.getCurrentTime("yyyy-MM-dd");
        imGroupModel.members = members;
        RequestBody body = RetrofitClient.createJsonBody(imGroupModel);
        mObservable = RetrofitClient.create(IMApi.class).create(body);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<IMGroupModel>(this) {
            @Override
            public void onSuccess(IMGroupModel imGroupModel) {
                notifyGroup(imGroupModel.ryGroupId);
                Group group = new Group(imGroupModel.ryGroupId, imGroupModel.name, Uri.parse(""));
                RongIM.getInstance().refreshGroupInfoCache(group);
                // The accounts come from members, which includes the current user, and are passed
                // as the participants of the audio group call.
                ArrayList<String> accountList = new ArrayList<>();
                for (UserModel member : members) {
                    accountList.add(member.account);
                }
                RongCallKit.startMultiCall(CommandDispatchDetailsActivity.this, Conversation.ConversationType.GROUP, imGroupModel.ryGroupId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO, accountList);
                finish();
            }
        });
    }

    private void showPoi() {
        // A null or empty result clears the suggestions and hides the drop-down.
        if (null == mPoiItemList || mPoiItemList.isEmpty()) {
            // 无结果时清空
            if (null != mMapPoiAdapter) {
                mMapPoiAdapter.clear();
            }
            mAutText.dismissDropDown();
        } else {
            // 展示
            if (null == mMapPoiAdapter) {
                // The adapter is created and attached once, then later results are passed to
                // refresh.
                mMapPoiAdapter = new MapPoiAdapter(mPoiItemList, this);
                mAutText.setAdapter(mMapPoiAdapter);
            } else {
                mMapPoiAdapter.refresh(mPoiItemList);
            }
            mAutText.showDropDown();
        }
    }

    /**
     * 消息推送
     */
    private void notifyGroup(String ryGroupId) {
        // Nothing is pushed when the server returned no group id.
        if (TextUtils.isEmpty(ryGroupId)) {
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("ryGroupId", ryGroupId);
        RequestBody body = RetrofitClient.createJsonBody(param);
        // Not kept in mObservable: the screen closes right after, and its request is ended then.
        RetrofitClient.subscribe(RetrofitClient.create(CommandDispatchApi.class).notify(body), new RetrofitObserver<Object>(this) {
            @Override
            public void onSuccess(Object o) {
            }
        });
    }

    /**
     * Keeps one list instance, created on the first call, and fills it in HashMap iteration order,
     * not in the order officers were tapped.
     */
    private void refreshSelectedList() {
        if (null == mSelectedList) {
            mSelectedList = new ArrayList<>();
        }
        mSelectedList.clear();
        for (Map.Entry<Long, UserModel> entry : mSelectedMap.entrySet()) {
            mSelectedList.add(entry.getValue());
        }
    }

    private void showUserOnMap() {
        // clear removes every marker before redrawing, so the stored indices always match the
        // current mMapUserList.
        mAMap.clear();
        for (int i = 0; i < mMapUserList.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(mMapUserList.get(i).currentLocation.latitude, mMapUserList.get(i).currentLocation.longitude));
            int drawable = R.mipmap.command_dispatch_map_user_bg;
            boolean selected = mSelectedMap.containsKey(mMapUserList.get(i).id);
            if (null == mMapUserList.get(i).online || !mMapUserList.get(i).online) {
                drawable = R.mipmap.command_dispatch_map_user_off_line_bg;
            }
            // Selection wins over status: an officer who is offline but selected gets the selected
            // background, and an online one who is not selected keeps the default.
            if (selected) {
                drawable = R.mipmap.command_dispatch_map_user_ck;
            }
            markerOptions.icon(createBitmap(mMapUserList.get(i).name, drawable));

            Marker marker = mAMap.addMarker(markerOptions);
            // The index is read back in the marker click listener to find the officer.
            marker.setObject(i);
        }
    }

    // 创建Marker
    private BitmapDescriptor createBitmap(String name, @DrawableRes int bgResId) {
        // The label layout is inflated and rendered to a bitmap for each marker, so every marker
        // carries its own name.
        View markerView = LayoutInflater.from(this).inflate(R.layout.view_command_dispatch_map_user, null);
        TextView nameText = markerView.findViewById(R.id.nameText);
        nameText.setText(name);
        nameText.setBackgroundResource(bgResId);
        return BitmapDescriptorFactory.fromView(markerView);
    }

    private void initRecyclerView() {
        mAdapter = new CommandDispatchMapUserAdapter(mSelectedList);
        mRecyclerView.setAdapter(mAdapter);
        // item点击事件
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        // The list stays hidden until at least one officer is selected.
        mRecyclerView.setVisibility(View.GONE);
    }

    private void getList() {
        mObservable = RetrofitClient.create(SecurityOfficerApi.class).allOnMap(0, LIST_PAGE_SIZE, latStart, latEnd, lonStart, lonEnd);
        RetrofitClient.subscribe(mObservable, new RetrofitObserver<ListRespondModel<UserModel>>(this) {
            @Override
            public void onSuccess(ListRespondModel<UserModel> respond) {
                // An empty or missing response returns before redrawing, so the markers from the
                // previous area stay on the map.
                if (null == respond || null == respond.items || respond.items.isEmpty()) {
                    return;
                }
                List<UserModel> list = new ArrayList<>();
                for (UserModel user : respond.items) {
                    // Officers with no location, or with a latitude or longitude of exactly 0, are
                    // skipped and get no marker.
                    if (null == user || null == user.currentLocation || 0 == user.currentLocation.latitude || 0 == user.currentLocation.longitude) {
                        continue;
                    }
                    list.add(user);
                }
                mMapUserList = list;
                showUserOnMap();
            }
        });
    }

    // 显示当前位置
    private void showMyLocation() {
        //设置地图的缩放级别
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(Configurations.MAP_DEFAULT_ZOOM));
        //移动地图接口
        mAMap.setOnCameraChangeListener(mCameraChangeListener);

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // This mode locates the device once and moves the camera to that spot.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_my_location_on_map)));
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置。
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }

    private void showLastLocation() {
        LocationModel location = BaseApplication_.getInstance().mLastLocation;
        // The in-memory location is used as it is; only the cached copy is checked, and it must
        // have positive coordinates, so a cached latitude of -5 is ignored.
        if (null == BaseApplication_.getInstance().mLastLocation) {
            // 从缓存中获取上次位置
            String json = MMKV.defaultMMKV().decodeString(CACHE_LAST_LOCATION_KEY);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            location = new Gson().fromJson(json, LocationModel.class);
            if (null == location || 0 >= location.latitude || 0 >= location.longitude) {
                return;
            }
        }
        CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude, location.longitude), Configurations.MAP_DEFAULT_ZOOM);
        mAMap.moveCamera(newLatLngZoom);
    }

    // 已选人员 item 点击事件
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) ->
            ToastUtils.showShort(((UserModel) adapter.getItem(position)).name);
    private AMap.OnMarkerClickListener mOnMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Valid only for the list that drew this marker; showUserOnMap sets it as an Integer.
            int index = (Integer) marker.getObject();

            boolean selected = mSelectedMap.containsKey(mMapUserList.get(index).id);
            int drawable;
            // 如果选择，则就是未选择
            if (selected) {
                mSelectedMap.remove(mMapUserList.get(index).id);
                // Deselecting restores the online or offline background instead of the selected
                // one.
                drawable = R.mipmap.command_dispatch_map_user_off_line_bg;
                if (null != mMapUserList.get(index).online && mMapUserList.get(index).online) {
                    drawable = R.mipmap.command_dispatch_map_user_bg;
                }
            } else { // 未选择，则选择
                // The limit is checked against mSelectedList before it is rebuilt; when
                // applyPeopleNum is 3 and three are selected, a fourth tap only shows a message.
                if (null != mSelectedList && mSelectedList.size() >= mCommandDispatch.applyPeopleNum) {
                    ToastUtils.showShort(R.string.command_dispatch_max_user);
                    return true;
                }
                mSelectedMap.put(mMapUserList.get(index).id, mMapUserList.get(index));
                drawable = R.mipmap.command_dispatch_map_user_ck;
            }
            // Only the tapped marker's icon is replaced, so the other markers are not redrawn.
            marker.setIcon(createBitmap(mMapUserList.get(index).name, drawable));
            refreshSelectedList();
            mAdapter.replaceData(mSelectedList);
            mRecyclerView.setVisibility(mSelectedList.isEmpty() ? View.GONE : View.VISIBLE);
            // Returning true consumes the tap, so the map skips its default marker click
            // behaviour.
            return true;
        }
    };

    {
        // Instance initializer blocks run when the activity is constructed, so these listeners
        // exist before afterViews attaches them.
        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                LogUtils.d("rCode: " + rCode + " ; Result: " + (null == result ? "" : new Gson().toJson(result)));
                // A failed search returns early, so the previous suggestions stay as they were.
                if (AMapException.CODE_AMAP_SUCCESS != rCode) {
                    return;
                }
                mPoiItemList = result.getPois();
                showPoi();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                LogUtils.d("rCode: " + rCode + " ; poiItem: " + new Gson().toJson(poiItem));
            }
        };
    }

    {
        mAutTextItemClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter attached in showPoi.
                MapPoiAdapter adapter = ((MapPoiAdapter) parent.getAdapter());
                PoiItem poiItem = adapter.getItem(position);
                if (null != poiItem) {
                    CameraUpdate newLatLngZoom = CameraUpdateFactory.newLatLngZoom(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), Configurations.MAP_DEFAULT_ZOOM);
                    // Moving the camera here ends in onCameraChangeFinish, which reloads the
                    // officers for the new area.
                    mAMap.moveCamera(newLatLngZoom);
                    mAutText.dismissDropDown();
                }
            }
        };
    }

    {
        mCameraChangeListener = new AMap.OnCameraChangeListener() {

            /**
             * 移动结束后触发，按屏幕可视区域坐标加载人员
             */
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //获得屏幕可视区域4个点坐标
                VisibleRegion visibleRegion = mAMap.getProjection().getVisibleRegion();
                //设置边界
                LatLngBounds latLngBounds = visibleRegion.latLngBounds;
                // For example, southwest (26.5, 106.6) and northeast (26.7, 106.8) give a latitude
                // range of 26.5 to 26.7 and a longitude range of 106.6 to 106.8.
                latStart = latLngBounds.southwest.latitude;
                latEnd = latLngBounds.northeast.latitude;
                lonStart = latLngBounds.southwest.longitude;
                lonEnd = latLngBounds.northeast.longitude;
                //加载可视区域内人员
                getList();
                // 缓存到本地
                LocationModel lastLocation = new LocationModel(cameraPosition.target.latitude, cameraPosition.target.longitude);
                MMKV.defaultMMKV().encode(CACHE_LAST_LOCATION_KEY, new Gson().toJson(lastLocation));
            }

            /**
             * 移动时触发
             */
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs each lifecycle event forwarded to it; these four overrides pass on
        // resume, pause, save and destroy.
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
