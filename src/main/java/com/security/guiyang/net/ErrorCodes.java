/*
 * Codes compared with the response envelope's code field in RetrofitObserver.onNext.
 */
package com.security.guiyang.net;

public class ErrorCodes {

  public static final int SUCCESS = 1;
  public static final int NOT_LOGIN = 2;
  public static final int FAILURE = -1;
}
