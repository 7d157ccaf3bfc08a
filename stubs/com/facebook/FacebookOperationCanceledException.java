/* Stand-in for the Facebook Android SDK 3.x (not usable from a package registry here): the
   error a cancelled sign-in ends with. */
package com.facebook;

public class FacebookOperationCanceledException extends RuntimeException
{
  public FacebookOperationCanceledException(String message)
  {
    super(message);
  }
}
