/*
 * Tests the track list and replay. The real tracking service runs on simulated GPS fixes to record
 * a track on the test server, then the list and replay screens open and the test reads the map's
 * markers, polylines and distance. The map keeps its polylines only in private fields, so they are
 * read by reflection. The replay animation is advanced by idling the main looper for a set length
 * of time.
 */
package com.security.guiyang.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.MapApi;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.services.TrackMainService_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import server.Rows;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrackTest extends AppTestCase {

    @Test
    public void trackListAndReplay() throws Exception {
        UserModel guard = login(GUARD);
        // Three fixes, each 0.01° of latitude apart, along longitude 106.71.
        recordTrack(guard, 26.58, 26.59, 26.60);
        Activity list = tracks(guard);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // newest first: the new track, then the guard's two seeded ones
        assertEquals(3, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        // The start and end names come from mLastLocation, set just before and just after
        // recording.
        assertEquals("中华北路", text(row(rows, 0), R.id.startLocationText));
        assertEquals("喷水池", text(row(rows, 0), R.id.endLocationText));

        row(rows, 0).performClick();
        Activity replay = startNext(list);
        AMap map = ((TextureMapView) replay.findViewById(R.id.mMapView)).getMap();
        // The replay draws one start marker and one end marker.
        await(() -> map.getMapScreenMarkers().size() == 2);
        assertEquals("起点 26.58", at(map.getMapScreenMarkers().get(0)));
        // The latitude 26.60 prints as 26.6 because it is a double.
        assertEquals("终点 26.6", at(map.getMapScreenMarkers().get(1)));
        List<?> lines = (List<?>) field(map, "polylines");
        // The single polyline has one point per recorded fix; the fix sent after the service
        // stopped is left out.
        assertEquals(3, ((List<?>) field(field(lines.get(0), "options"), "points")).size());
        // Two steps of 0.01° along a meridian come to about 2 × 1.11 km, shown as 2.22.
        assertEquals("2.22", ((TextView) replay.findViewById(R.id.distanceText)).getText().toString());

        // the replay walks a marker along the track over 10 s and removes it at the end
        replay.findViewById(R.id.playLayout).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Halfway through the 10 s walk, the moving marker has no title and sits on the middle
        // fix.
        assertEquals("null 26.59", at(map.getMapScreenMarkers().get(2)));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // At 11 s the walk has ended and its marker is gone, leaving start and end.
        assertEquals(2, map.getMapScreenMarkers().size());
    }

    @Test
    public void missingUsersAndTracksShowNoTrack() throws Exception {
        UserModel guard = login(GUARD);
        // Started without a user, the list closes with a toast.
        assertTrue(start(UserTrackListActivity_.class).isFinishing());
        assertEquals("没有该用户", lastToast());

        // the seeded tracks are on the server only: the track service has no points for them
        Activity list = tracks(guard);
        row(list.findViewById(R.id.mRecyclerView), 0).performClick();
        Activity replay = startNext(list);
        await(() -> "没有轨迹".equals(lastToast()));
        AMap map = ((TextureMapView) replay.findViewById(R.id.mMapView)).getMap();
        replay.findViewById(R.id.playLayout).performClick();
        // With no points there is nothing to replay, so no marker or line is drawn.
        assertTrue(map.getMapScreenMarkers().isEmpty() && ((List<?>) field(map, "polylines")).isEmpty());

        // no track record: the screen closes; a user with no tracks sees the empty list
        assertTrue(start(QueryShowUserTrackActivity_.class, QueryShowUserTrackActivity_.intent(list).mUser(guard).get()).isFinishing());
        // The admin has no tracks, so the list shows its empty view.
        assertTrue(showsText(tracks(login(ADMIN)).findViewById(R.id.mRecyclerView), "暂无数据"));
    }

    @Test
    public void trackListAsksAFailedPageAgain() throws Exception {
        UserModel guard = login(GUARD);
        // Eleven tracks are more than one page of ten, so a second page must load.
        Rows.copy(server, "tracks", 1, 9); // the guard's tracks: 11
        loadMoreAfterOutage(tracks(guard).findViewById(R.id.mRecyclerView), 11);
    }

    /** The user's track list, as the attendance report opens it, once loaded. */
    private static Activity tracks(UserModel user) {
        Activity list = start(UserTrackListActivity_.class, UserTrackListActivity_.intent(RuntimeEnvironment.getApplication()).mUser(user).get());
        // Waits for the refresh to end, so callers can read the list whether it is full or empty.
        await(() -> !((SwipeRefreshLayout) list.findViewById(R.id.mSwipeRefreshLayout)).isRefreshing());
        return list;
    }

    /** Tracks the guard through the tracking service, at positions 20 s apart along a meridian, and ends it. */
    private static void recordTrack(UserModel guard, double... latitudes) {
        BaseApplication_.getInstance().mLastLocation = new LocationModel(26.5836, 106.7135, "中华北路");
        // The running flag is set before the service starts and cleared before it is destroyed,
        // bracketing one track.
        TrackUtils.setNeedRunning(true);
        ServiceController<TrackMainService_> service = Robolectric.buildService(TrackMainService_.class).create().startCommand(0, 1);
        // Fixes are sent only once the service has a local track id, so none is lost.
        await(() -> TrackUtils.getTrackInDbID() != 0);
        for (int i = 0; i < latitudes.length; i++) position(i, latitudes[i]);
        BaseApplication_.getInstance().mLastLocation = new LocationModel(26.579, 106.713, "喷水池");
        TrackUtils.setNeedRunning(false);
        service.destroy();
        position(latitudes.length, 26.7); // no longer gathered
        // Waits until the server's newest track has an end time, so the list reads the finished
        // track.
        await(() -> RetrofitClient.create(MapApi.class).listByUserId(0, 10, guard.id).blockingFirst().data.items.get(0).endTime != null);
    }

    private static void position(int i, double latitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(106.71);
        l.setTime(System.currentTimeMillis());
        // Fix i has elapsed time (i + 1) × 20 s; for example, fix 0 is at 20,000,000,000 ns.
        l.setElapsedRealtimeNanos((i + 1) * 20_000_000_000L);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
        // Idling the looper delivers the fix to the location listeners before the next one is
        // sent.
        ShadowLooper.idleMainLooper();
    }

    private static String at(Marker marker) {
        // A marker with no title prints as "null", which is how the moving marker is recognised.
        return marker.getTitle() + " " + marker.getPosition().latitude;
    }

    /** A field the map stand-in keeps without a getter (its polylines and their points). */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only looks at the object's own class, not at its superclasses.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
