package com.amap.api.track.query.model;

/**
 * Stand-in for AMap's track service response: success unless it carries an error message.
 */
public class BaseResponse {
    private final String errorMsg;

    BaseResponse(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorMsg == null;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
