/*
 * Implements every track query callback (terminal query and creation, track creation and track
 * query) as a no-op that drops its response.
 */
package com.security.guiyang.map;

import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackResponse;

/**
 * Empty OnTrackListener, so a caller overrides only the callbacks it needs.
 */
public class SimpleOnTrackListener implements OnTrackListener {

    /**
     * An anonymous subclass overrides only the response it waits for; the rest arrive here and are
     * ignored.
     */
    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    @Override
    public void onCreateTerminalCallback(AddTerminalResponse response) {
    }

    @Override
    public void onAddTrackCallback(AddTrackResponse response) {
    }

    @Override
    public void onQueryTrackCallback(QueryTrackResponse response) {
    }
}
