/*
 * Generic wrapper for a server reply: status code, message and an optional payload of type T. code
 * starts at ErrorCodes.FAILURE rather than the int default.
 */
package com.security.guiyang.model;

import com.security.guiyang.net.ErrorCodes;

public class BaseRespondModel<T>{
    /**
     * code为0时，表示正常；code非0时为异常
     */
    public int code=ErrorCodes.FAILURE;
    /**
     * 正常时为提示消息，  异常时为错误消息。
     */
    public String msg;
    /**
     * 未必有数据。
     */
    public T data;



}
