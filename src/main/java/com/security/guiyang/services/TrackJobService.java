package com.security.guiyang.services;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.security.guiyang.map.TrackUtils;

import org.androidannotations.annotations.EService;

/**
 * Heartbeat that TrackMainService schedules every 16 minutes: while tracking is needed it starts
 * TrackMainService again (a no-op when it runs), so tracking comes back after the process is
 * killed. Once tracking is no longer needed the job cancels itself.
 */
@EService
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TrackJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (TrackUtils.isNeedRunning()) {
            Intent intent = TrackMainService_.intent(this).get();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } else {
            ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).cancel(params.getJobId());
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
