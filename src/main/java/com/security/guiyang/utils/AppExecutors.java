/*
 * Process-wide singleton holding an Executor that posts each task to a Handler on the main looper,
 * so work from other threads runs on the UI thread.
 */
package com.security.guiyang.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Executor mMainThread = mMainHandler::post;

    public static AppExecutors get() {
        return INSTANCE;
    }

    /**
     * Runs tasks on the main thread.
     */
    public Executor mainThread() {
        return mMainThread;
    }
}
