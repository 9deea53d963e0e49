/*
 * Computes job IDs for the platform JobScheduler. It takes the ID after a given one, wraps from
 * Integer.MAX_VALUE back to 1, and skips any ID that already has a pending job.
 */
package com.security.guiyang.services;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class ScheduleHelper {
    private static String TAG = "123456";

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void schedulePushWork(Context context, int jobId) {
    }

    /**
     * Example: with jobId 4, where 5 is pending and 6 is free, the result is 6; after a wrap the
     * count restarts at 1, not 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private int generateNextJobId(JobScheduler js, int jobId) {
        // 自增，到Int型最大值后再重新回到1
        if (jobId == Integer.MAX_VALUE) {
            jobId = 1;
        } else {
            jobId++;
        }
        // 如果任务ID仍然存在，则继续自增
        while (js.getPendingJob(jobId) != null) {
            if (jobId == Integer.MAX_VALUE) {
                jobId = 1;
            } else {
                jobId++;
            }
        }
        return jobId;

    }
}
