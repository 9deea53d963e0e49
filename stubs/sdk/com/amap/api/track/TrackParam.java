package com.amap.api.track;

/**
 * Stand-in for AMap's track service parameter: service id and terminal id.
 */
public class TrackParam {
    final long sid;
    final long tid;

    public TrackParam(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }
}
