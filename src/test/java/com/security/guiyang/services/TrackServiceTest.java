/*
 * Tests the tracking services. TrackMainService_, started while TrackUtils' running flag is set,
 * posts a foreground notification, schedules TrackJobService_ as a periodic job and opens a track
 * session on the server; destroying it with the flag cleared closes the session. Start and end
 * addresses come from the application's mLastLocation at those moments. While the flag stays set,
 * a destroyed service or a run of its job starts the service again; clearing the flag cancels the
 * job. A bound LongRunningService makes the server report the user online.
 */
package com.security.guiyang.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;

import com.security.guiyang.AppTestCase;
import com.security.guiyang.api.MapApi;
import com.security.guiyang.api.UsersApi;
import com.security.guiyang.base.BaseApplication_;
import com.security.guiyang.map.TrackUtils;
import com.security.guiyang.model.LocationModel;
import com.security.guiyang.model.TrackIdsModel;
import com.security.guiyang.net.RetrofitClient;
import com.security.guiyang.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class TrackServiceTest extends AppTestCase {

    @Test
    public void startedWithTheFlagItTracksAndDestroyedWithoutItStops() {
        long guard = login(GUARD).id;
        // The start address is read from the application's last location, so it is set before the
        // service starts.
        BaseApplication_.getInstance().mLastLocation = new LocationModel(26.5836, 106.7135, "中华北路");
        TrackUtils.setNeedRunning(true);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1.
        ServiceController<TrackMainService_> service = Robolectric.buildService(TrackMainService_.class).create().startCommand(0, 1);
        assertEquals("9255", shadowOf(service.get()).getLastForegroundNotification().getChannelId());
        JobInfo job = app().getSystemService(JobScheduler.class).getPendingJob(jobId());
        assertEquals(TrackJobService_.class.getName(), job.getService().getClassName());
        // 16 * 60 * 1000 = 960000 ms, so the job repeats every sixteen minutes.
        assertEquals(16 * 60 * 1000, job.getIntervalMillis());

        // terminal and track from the track service, the session recorded on the server
        await(() -> TrackUtils.getTrackInDbID() != 0);
        // The newest session on the server must carry the record id, track id and terminal id that
        // the app saved locally.
        TrackIdsModel record = latestTrack(guard);
        assertEquals(TrackUtils.getTrackInDbID(), record.id.longValue());
        assertEquals(TrackUtils.getTrackID(), record.trackId.longValue());
        assertEquals(UserUtils.getTerminalID(), record.terminalId.longValue());
        assertEquals("中华北路", record.startLocation.address);

        // A new last location is set before destroy, so the session's end address must be 喷水池.
        BaseApplication_.getInstance().mLastLocation = new LocationModel(26.579, 106.713, "喷水池");
        TrackUtils.setNeedRunning(false);
        service.destroy();
        await(() -> latestTrack(guard).endTime != null);
        assertEquals("喷水池", latestTrack(guard).endLocation.address);
        // With the flag cleared, destroy also removes the notification posted under NOTIFY_ID.
        assertNull(shadowOf(app().getSystemService(NotificationManager.class)).getNotification(TrackMainService.NOTIFY_ID));
    }

    @Test
    public void whileTheFlagIsSetTheServiceAndItsJobRestartTracking() {
        login(GUARD);
        TrackUtils.setNeedRunning(true);
        // Only create and destroy are run; with the flag set, destroying the service starts it
        // again.
        Robolectric.buildService(TrackMainService_.class).create().destroy();
        assertEquals(TrackMainService_.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        TrackJobService job = Robolectric.setupService(TrackJobService_.class);
        // onStartJob returns false both times, telling the scheduler that no work continues after
        // the call returns.
        assertFalse(job.onStartJob(params()));
        assertEquals(TrackMainService_.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        TrackUtils.setNeedRunning(false);
        // With the flag cleared, the job neither restarts the service nor stays scheduled.
        assertFalse(job.onStartJob(params()));
        assertNull(shadowOf(app()).getNextStartedService());
        assertNull(app().getSystemService(JobScheduler.class).getPendingJob(jobId()));
    }

    @Test
    public void boundRefreshServiceMarksTheOfficerOnline() {
        login(GUARD);
        ServiceController<LongRunningService> service = Robolectric.buildService(LongRunningService.class).create().bind();
        // Polls the user's record until online is true, which happens only after the bound service
        // has reported in.
        await(() -> Boolean.TRUE.equals(RetrofitClient.create(UsersApi.class).getMyInformation().blockingFirst().data.online));
        service.unbind();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The heartbeat job's id, as the service schedules it. */
    private static int jobId() {
        // Java int arithmetic wraps, so this sum can be negative for some package names.
        return app().getPackageName().hashCode() + 1;
    }

    private static JobParameters params() {
        // Only the job id is filled in, with every other field null, 0 or false.
        return new JobParameters(null, null, jobId(), null, null, null, 0, false, false, false, null, null, null);
    }

    private static TrackIdsModel latestTrack(long user) {
        // Reads the first page of ten of the user's sessions and takes its first item as the
        // latest; an empty page throws here.
        return RetrofitClient.create(MapApi.class).listByUserId(0, 10, user).blockingFirst().data.items.get(0);
    }
}
