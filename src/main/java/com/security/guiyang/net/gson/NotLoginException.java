/*
 * Separate IOException subclass holding a message; handlers can catch it apart from other
 * IOExceptions.
 */
package com.security.guiyang.net.gson;

import java.io.IOException;

public class NotLoginException extends IOException {

  public NotLoginException(String detailMessage) {
    super(detailMessage);
  }
}
