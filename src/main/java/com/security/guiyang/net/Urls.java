/*
 * Holds server base addresses and builds endpoint prefixes from them. API_URL appends the service
 * path to BASE_URL, and the file prefixes extend API_URL.
 */
package com.security.guiyang.net;

public class Urls {

  public static final String DEV_BASE_URL = "http://nas.dev.example:38080/";
  public static final String BASE_URL = "http://api.service.example:8080/";
  public static final String PUB_BASE_URL = "http://api.service.example:8080/";
  public static final String API_URL = BASE_URL + "GuiyangSecurity/";
  public static final String FILE_UP_URL = API_URL + "huawei_cloud/obs/upload/";

  /**
   * Ends in a path query parameter, so callers append the object path directly.
   */
  public static final String FILE_DOW_URL = API_URL + "huawei_cloud/obs/download?path=";
}
