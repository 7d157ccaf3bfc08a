/* Stand-in for the Facebook Android SDK 3.x (not usable from a package registry here): the
   states a Session goes through. */
package com.facebook;

public enum SessionState
{
  CREATED,
  CREATED_TOKEN_LOADED,
  OPENING,
  OPENED,
  OPENED_TOKEN_UPDATED,
  CLOSED_LOGIN_FAILED,
  CLOSED;

  public boolean isOpened()
  {
    return this == OPENED || this == OPENED_TOKEN_UPDATED;
  }
}
