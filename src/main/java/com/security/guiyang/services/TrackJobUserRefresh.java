/*
 * A platform JobService that JobScheduler runs. On start it shows a short toast with the job ID,
 * and it logs its create, start-command and destroy callbacks under TAG.
 */
package com.security.guiyang.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import org.androidannotations.annotations.EService;

@EService
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TrackJobUserRefresh extends JobService {
    private static String TAG = "123456";
    int readnum = 1;

    @Override
    public boolean onStartJob(JobParameters params) {
        Toast.makeText(this, "start job:" + params.getJobId(), Toast.LENGTH_SHORT).show();
        // Returning false tells the scheduler the work is already done on the main thread, so no
        // jobFinished call follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the job is not rescheduled when the system stops it early.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "--- onCreate ---");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "--- onStartCommand ---");
        // Deferring to JobService keeps its default start mode when the service is started
        // directly.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "--- onDestroy ---");
        readnum = 0;
    }

}
