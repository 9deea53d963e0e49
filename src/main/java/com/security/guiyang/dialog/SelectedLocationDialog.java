/*
 * Lets the user pick a place on an AMap map. The map opens at the last camera target saved in MMKV
 * and shows the device location. Each time the camera stops, the new target is saved and an
 * asynchronous reverse geocode starts. The geocode result fills the list with nearby POIs and
 * stores the formatted address. Tapping a POI builds a LocationModel, passes it to the listener
 * set by setOnSelectedListener and dismisses the dialog. The fragment's resume, pause, save and
 * destroy callbacks are forwarded to the MapView.
 */
package com.security.guiyang.dialog;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.security.guiyang.R;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.utils.Configurations;
import com.security.guiyang.utils.LogUtils;
import com.security.guiyang.utils.ResourcesUtils;
import com.security.guiyang.utils.ToastUtils;
import com.security.guiyang.widgets.CommItemDecoration;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment
public class SelectedLocationDialog extends DialogFragment {

    /**
     * MMKV key for the last camera target as Gson JSON; onCameraChangeFinish writes it and
     * showLastLocation reads it.
     */
    private final String CACHE_NAME = "LOCATION_CACHE_LAST_SELECTED_LOCATION";

    private SelectedLocationAdapter mAdapter;

    private TextureMapView mMapView;
    private RecyclerView mRecyclerView;
    private AMap aMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_selected_location, null);
        view.findViewById(R.id.baseBackImage).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.mToolbarTitleText)).setText(R.string.selected_location);

        mMapView = view.findViewById(R.id.mMapView);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);

        // The MapView needs onCreate before getMap and before any camera call below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        // First moves to the cached point at the default zoom, then showMyLocation applies that
        // zoom and turns on the location layer.
        showLastLocation();
        showMyLocation();
        initRecyclerView();

        // onCameraChangeFinish uses this instance for every reverse geocode.
        mGeocodeSearch = new GeocodeSearch(getContext());
        mGeocodeSearch.setOnGeocodeSearchListener(mSearchListener);

        return view;
    }

    private void initRecyclerView() {
        // Starts with null data, so the empty view shows until the first successful geocode.
        mAdapter = new SelectedLocationAdapter(null);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_list_empty_view);
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        mRecyclerView.addItemDecoration(CommItemDecoration.createVertical(getContext(), ResourcesUtils.getColor(getContext(), R.color.itemDecorationLight), 1));
    }

    private void showLastLocation() {
        String value = MMKV.defaultMMKV().decodeString(CACHE_NAME);
        if (TextUtils.isEmpty(value)) {
            return;
        }

        LocationModel location = new Gson().fromJson(value, LocationModel.class);
        // Rejects a missing entry and any coordinate at or below zero. For example, latitude 26.6
        // and longitude 106.7 move the camera, while latitude 0 leaves it where it is.
        if (location == null || 0 >= location.latitude || 0 >= location.longitude) {
            return;
        }

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.latitude, location.longitude),
                Configurations.MAP_DEFAULT_ZOOM);
        aMap.moveCamera(cameraUpdate);
    }

    private void showMyLocation() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(Configurations.MAP_DEFAULT_ZOOM));
        aMap.setOnCameraChangeListener(mCameraChangeListener);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // LOCATION_TYPE_LOCATE locates the device once and moves the camera to that position.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_my_location_on_map)));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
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

    private GeocodeSearch mGeocodeSearch;
    private String mFormatAddress;

    private GeocodeSearch.OnGeocodeSearchListener mSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
            LogUtils.d(resultCode);
            // Success needs the AMap success code plus a non-null result and address. Any other
            // outcome keeps the old list and address and shows a retry toast.
            if (AMapException.CODE_AMAP_SUCCESS == resultCode && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                mFormatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                mAdapter.setNewData(regeocodeResult.getRegeocodeAddress().getPois());
            } else {
                ToastUtils.showShort(R.string.location_failed_try_again_later);
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
            // Nothing
        }
    };

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        mOnSelectedListener = onSelectedListener;
    }

    private OnSelectedListener mOnSelectedListener;

    /**
     * Without a listener, a tap shows the failure toast and the dialog stays open.
     */
    private OnItemClickListener mOnItemClickListener = (adapter, view, position) -> {
        if (mOnSelectedListener == null) {
            ToastUtils.showShort(R.string.location_failed_try_again_later);
            return;
        }

        PoiItem item = (PoiItem) adapter.getItem(position);
        LocationModel location = new LocationModel();
        location.latitude = item.getLatLonPoint().getLatitude();
        location.longitude = item.getLatLonPoint().getLongitude();
        location.title = item.getTitle();
        // The POI title is appended directly to the formatted address, with no separator.
        // mFormatAddress was set by the same geocode that filled the list.
        location.address = mFormatAddress + item.getTitle();

        mOnSelectedListener.onLocation(location);
        dismiss();
    };

    private AMap.OnCameraChangeListener mCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            // Nothing
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            double latitude = cameraPosition.target.latitude;
            double longitude = cameraPosition.target.longitude;

            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            // Reverse geocodes the new centre within a 1000 m radius in AMap coordinates; the
            // result arrives later in mSearchListener.
            mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP));

            LocationModel location = new LocationModel(cameraPosition.target.latitude, cameraPosition.target.longitude);
            // The target is saved on every camera stop, so reopening the dialog starts at the last
            // place viewed even when nothing was picked.
            MMKV.defaultMMKV().encode(CACHE_NAME, new Gson().toJson(location));
        }
    };

    public interface OnSelectedListener {
        void onLocation(LocationModel location);
    }

    /**
     * Shows each POI's title and snippet in list_item_selected_location.
     */
    class SelectedLocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
        public SelectedLocationAdapter(List<PoiItem> data) {
            super(R.layout.list_item_selected_location, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PoiItem item) {
            helper.setText(R.id.titleText, item.getTitle());
            helper.setText(R.id.addressText, item.getSnippet());
        }
    }

}
