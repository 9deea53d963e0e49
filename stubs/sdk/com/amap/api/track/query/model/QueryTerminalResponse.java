package com.amap.api.track.query.model;

/**
 * Stand-in for AMap's terminal query answer: the terminal id, 0 when there is none.
 */
public class QueryTerminalResponse extends BaseResponse {
    private final long tid;

    public QueryTerminalResponse(long tid) {
        super(null);
        this.tid = tid;
    }

    public boolean isTerminalExist() {
        return tid != 0;
    }

    public long getTid() {
        return tid;
    }
}
