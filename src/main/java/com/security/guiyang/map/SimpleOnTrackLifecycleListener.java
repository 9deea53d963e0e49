/*
 * Implements every track service lifecycle callback (binding, and starting and stopping both
 * gathering and tracking) as a no-op that ignores its status and message.
 */
package com.security.guiyang.map;

import com.amap.api.track.OnTrackLifecycleListener;

/**
 * Empty OnTrackLifecycleListener, so a caller overrides only the callbacks it needs.
 */
public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {

    /**
     * A subclass overrides just the steps whose status it checks.
     */
    @Override
    public void onBindServiceCallback(int status, String msg) {
    }

    @Override
    public void onStartGatherCallback(int status, String msg) {
    }

    @Override
    public void onStartTrackCallback(int status, String msg) {
    }

    @Override
    public void onStopGatherCallback(int status, String msg) {
    }

    @Override
    public void onStopTrackCallback(int status, String msg) {
    }
}
