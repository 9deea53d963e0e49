/*
 * IOException subclass holding only a detail message, so any IOException handler also catches it.
 */
package com.security.guiyang.net.gson;

import java.io.IOException;

public class ApiException extends IOException {

  public ApiException(String detailMessage) {
    super(detailMessage);
  }
}
