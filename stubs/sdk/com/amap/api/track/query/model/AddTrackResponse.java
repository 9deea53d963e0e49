package com.amap.api.track.query.model;

/**
 * Stand-in for AMap's track creation answer: the new track id.
 */
public class AddTrackResponse extends BaseResponse {
    private final long trid;

    public AddTrackResponse(long trid) {
        super(null);
        this.trid = trid;
    }

    public long getTrid() {
        return trid;
    }
}
