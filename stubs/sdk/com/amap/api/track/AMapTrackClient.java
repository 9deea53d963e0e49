package com.amap.api.track;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for AMap's track service (not served): terminals and tracks are kept in memory for the
 * whole process. While gathering, every position the device's LocationManager gets (at most one
 * per gather interval) is added to the current track. Callbacks arrive on the main looper with the
 * service's status codes: 2005 track started, 2007 already started, 2014 track stopped, 2010
 * gathering started, 2009 already gathering, 2008 gathering needs a started track, 2013 gathering
 * stopped.
 */
public class AMapTrackClient {
    // "sid/terminal name" to terminal id
    private static final Map<String, Long> TERMINALS = new HashMap<>();
    // "sid/tid/trid" to the points of that track
    private static final Map<String, ArrayList<Point>> TRACKS = new HashMap<>();
    private static long lastId;

    private final Context context;
    private int gatherInterval = 5;
    private TrackParam started;
    private long trackId;
    private LocationListener gathering;

    public AMapTrackClient(Context context) {
        this.context = context;
    }

    /**
     * @param gatherInterval seconds between positions
     * @param packInterval   seconds between uploads; points are kept at once here
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        Long tid = TERMINALS.get(request.getSid() + "/" + request.getTerminal());
        QueryTerminalResponse response = new QueryTerminalResponse(tid == null ? 0 : tid);
        post(() -> listener.onQueryTerminalCallback(response));
    }

    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        String key = request.getSid() + "/" + request.getTerminal();
        AddTerminalResponse response;
        if (TERMINALS.containsKey(key)) {
            response = new AddTerminalResponse(0, "terminal already exists");
        } else {
            TERMINALS.put(key, ++lastId);
            response = new AddTerminalResponse(lastId, null);
        }
        post(() -> listener.onCreateTerminalCallback(response));
    }

    public void addTrack(AddTrackRequest request, OnTrackListener listener) {
        TRACKS.put(request.getSid() + "/" + request.getTid() + "/" + ++lastId, new ArrayList<>());
        AddTrackResponse response = new AddTrackResponse(lastId);
        post(() -> listener.onAddTrackCallback(response));
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        int status = started == null ? 2005 : 2007;
        started = param;
        post(() -> listener.onStartTrackCallback(status, status == 2005 ? "track service started" : "track service already started"));
    }

    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        stopGathering();
        started = null;
        post(() -> listener.onStopTrackCallback(2014, "track service stopped"));
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void startGather(OnTrackLifecycleListener listener) {
        int status;
        if (started == null) {
            status = 2008;
        } else if (gathering != null) {
            status = 2009;
        } else {
            status = 2010;
            ArrayList<Point> points = TRACKS.computeIfAbsent(started.sid + "/" + started.tid + "/" + trackId, k -> new ArrayList<>());
            gathering = l -> points.add(new Point(l.getLatitude(), l.getLongitude(), l.getTime()));
            locationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, gatherInterval * 1000L, 0, gathering, Looper.getMainLooper());
        }
        post(() -> listener.onStartGatherCallback(status, status == 2010 ? "gathering started"
                : status == 2009 ? "already gathering" : "track service not started"));
    }

    public void stopGather(OnTrackLifecycleListener listener) {
        stopGathering();
        post(() -> listener.onStopGatherCallback(2013, "gathering stopped"));
    }

    private void stopGathering() {
        if (gathering != null) {
            locationManager().removeUpdates(gathering);
            gathering = null;
        }
    }

    // The client is made while the application is built, so the handler is made when needed.
    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Answers with the asked track, holding its points within the time window (none when the
     * track is unknown).
     */
    public void queryTerminalTrack(QueryTrackRequest request, OnTrackListener listener) {
        List<Track> tracks = new ArrayList<>();
        ArrayList<Point> all = TRACKS.get(request.getSid() + "/" + request.getTid() + "/" + request.getTrid());
        if (all != null) {
            ArrayList<Point> points = new ArrayList<>();
            for (Point p : all) {
                if (p.getTime() >= request.getStartTime() && p.getTime() <= request.getEndTime()) {
                    points.add(p);
                }
            }
            tracks.add(new Track(request.getTrid(), points));
        }
        QueryTrackResponse response = new QueryTrackResponse(tracks);
        post(() -> listener.onQueryTrackCallback(response));
    }
}
