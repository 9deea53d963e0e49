/*
 * Covers clocking in and out on the attendance screen and the track service it starts. clockIn
 * logs in as the guard, plants a last known GPS fix, opens the screen and waits for the position
 * and for today's record. It then taps sign-in and builds the service from the intent the activity
 * queued, and it sets the fields me and a that the tests use afterwards. Results are checked on
 * screen, through the attendance and map APIs, in the notification manager and through the track
 * client.
 */
package com.security.guiyang.ui.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.gyf.cactus.Cactus;
import com.security.guiyang.AppTestCase;
import com.security.guiyang.R;
import com.security.guiyang.api.AttendanceApi;
import com.security.guiyang.api.MapApi;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.map.SimpleOnTrackListener;
import com.security.guiyang.map.TrackServicePools;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.SignInModel;
import com.security.guiyang.model.TrackIdsModel;
import com.security.guiyang.model.UserModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.services.TrackMainService_;
import com.security.guiyang.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

public class AttendanceSignInTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = app.getSystemService(LocationManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Set by clockIn; lastTrack needs it, so lastTrack is only called after clockIn.
     */
    private UserModel me;
    /**
     * The attendance screen opened by clockIn, which later taps reuse.
     */
    private AttendanceSignInActivity a;

    /**
     * Longitude is fixed and latitude varies; elapsed realtime comes from seconds, so fixes at 1,
     * 20 and 40 seconds are ordered in time.
     */
    private static Location fix(double lat, long seconds) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(106.7135);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(seconds * 1_000_000_000L);
        return l;
    }

    private static AttendanceApi api() {
        return RetrofitClient.create(AttendanceApi.class);
    }

    private TrackIdsModel lastTrack() {
        // Takes the first item of a page of ten for the user as the latest track.
        return RetrofitClient.create(MapApi.class).listByUserId(0, 10, me.id).blockingFirst().data.items.get(0);
    }

    /** Opens the screen as OnlineMainFragment does, with a fix, clocks in and runs the service it starts. */
    private ServiceController<TrackMainService_> clockIn() {
        me = login(GUARD);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(26.5836, 1));
        a = start(AttendanceSignInActivity_.class);
        await(() -> BaseApplication_.getInstance().mLastLocation != null);
        // The record request runs alongside the location lookup and must finish before the tap, or
        // the button may not yet reflect today's state.
        awaitCalls(); // today's record, asked in parallel with the fix
        a.signInLayout.performClick();
        // The activity starts the service, but Robolectric only records the intent, so the test
        // builds and runs it.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TrackMainService_.class.getName(), started.getComponent().getClassName());
        // create() and then startCommand with flags 0 and start id 1 run the service as the system
        // would.
        ServiceController<TrackMainService_> service = Robolectric.buildService(TrackMainService_.class, started).create().startCommand(0, 1);
        // The track's database id is set once the service has created the track on the server.
        await(() -> TrackUtils.getTrackInDbID() != 0);
        return service;
    }

    @Test
    public void clockInRecordsSignInAndStartsTracking() {
        clockIn();
        String address = BaseApplication_.getInstance().mLastLocation.address;
        assertFalse(address.isEmpty());
        assertEquals(address, a.onWorkLocationText.getText().toString());
        assertEquals(View.VISIBLE, a.onWorkTimeText.getVisibility());
        // After clocking in, the same button offers clocking out.
        assertEquals("下班打卡", a.mSignInText.getText().toString());
        SignInModel today = api().getByDateAndUser().blockingFirst().data;
        assertNotNull(today.onWorkTime);
        assertEquals(address, today.onWorkLocation.address);

        assertTrue(TrackUtils.isNeedRunning());
        // The service posts its foreground notification under the Cactus id on the app's own
        // channel.
        assertEquals(BaseApplication_.CHANNEL_ID, shadowOf(notifications).getNotification(Cactus.NOTIFICATION_ID).getChannelId());
        // The id kept locally is the newest track the server lists for the user.
        assertEquals(TrackUtils.getTrackInDbID(), lastTrack().id.longValue());

        // the device's positions are gathered into the track
        shadowOf(locations).simulateLocation(fix(26.5840, 20));
        shadowOf(locations).simulateLocation(fix(26.5850, 40));
        // Runs the location callbacks the simulated fixes posted on the main looper.
        ShadowLooper.idleMainLooper();
        AtomicReference<QueryTrackResponse> answer = new AtomicReference<>();
        // The time range runs from 0 to Long.MAX_VALUE so that every point of the track falls
        // inside it.
        BaseApplication_.getInstance().mTrackClient.queryTerminalTrack(new QueryTrackRequest(
                TrackServicePools.getServiceIDByAccount(GUARD), UserUtils.getTerminalID(), TrackUtils.getTrackID(),
                0, Long.MAX_VALUE, 0, 0, 0, 0, 0, 0, 1, 1, 100), new SimpleOnTrackListener() {
            @Override
            public void onQueryTrackCallback(QueryTrackResponse response) {
                answer.set(response);
            }
        });
        // The track client answers through the listener, so the test waits for it to set the
        // reference.
        await(() -> answer.get() != null);
        assertEquals(2, answer.get().getTracks().get(0).getCount());
    }

    @Test
    public void clockOutRecordsSignOffAndStopsTracking() {
        ServiceController<TrackMainService_> service = clockIn();
        // The second tap on the same button is the clock-out.
        a.signInLayout.performClick();
        await(() -> a.offWorkTimeText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.signInLayout.getVisibility());
        SignInModel today = api().getByDateAndUser().blockingFirst().data;
        assertNotNull(today.offWorkTime);
        assertEquals(a.offWorkLocationText.getText().toString(), today.offWorkLocation.address);

        assertFalse(TrackUtils.isNeedRunning());
        assertNull(shadowOf(notifications).getNotification(Cactus.NOTIFICATION_ID));
        // Stopping is only recorded, so the test destroys the service itself to run its teardown,
        // which gives the server track its end time.
        assertEquals(TrackMainService_.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        await(() -> lastTrack().endTime != null);
        assertEquals(TrackUtils.getTrackInDbID(), lastTrack().id.longValue());
        assertEquals(today.offWorkLocation.address, lastTrack().endLocation.address);
    }

    @Test
    public void signInButtonFollowsFixAndTodaysRecord() {
        // This test sets no last known location, so the screen has no fix.
        login(GUARD);
        // no position known: the button stays disabled and a tap sends nothing
        AttendanceSignInActivity none = start(AttendanceSignInActivity_.class);
        await(() -> "获取位置失败".equals(none.mLocationText.getText().toString()));
        assertEquals(app.getColor(R.color.signInTextClockDisable), none.mTextClock.getCurrentTextColor());
        none.signInLayout.performClick();
        assertEquals("定位失败，请稍后再试", lastToast());
        // The failed tap created no record for today on the server.
        assertNull(api().getByDateAndUser().blockingFirst().data);

        // clocked in today: the off-work button is offered; both done: the button goes
        SignInModel sign = new SignInModel();
        sign.onWorkLocation = new LocationModel(26.5836, 106.7135, "中华北路");
        api().onWork(RetrofitClient.createJsonBody(sign)).blockingFirst();
        AttendanceSignInActivity on = start(AttendanceSignInActivity_.class);
        await(() -> on.onWorkTimeText.getVisibility() == View.VISIBLE);
        assertEquals("下班打卡", on.mSignInText.getText().toString());
        assertEquals("中华北路", on.onWorkLocationText.getText().toString());
        assertEquals(View.GONE, on.offWorkTimeText.getVisibility());

        // The same location serves for the off-work record.
        sign.offWorkLocation = sign.onWorkLocation;
        api().offWork(RetrofitClient.createJsonBody(sign)).blockingFirst();
        AttendanceSignInActivity off = start(AttendanceSignInActivity_.class);
        await(() -> off.offWorkTimeText.getVisibility() == View.VISIBLE);
        // With both records present, the button and the location text are hidden.
        assertEquals(View.GONE, off.signInLayout.getVisibility());
        assertEquals(View.GONE, off.mLocationText.getVisibility());
    }
}
