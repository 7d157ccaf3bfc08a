/* Stand-in for the Sina Weibo Android SDK (not available from a package registry): an error
   reported by Weibo. */
package com.weibo.sdk.android;

public class WeiboException extends Exception
{
  public WeiboException(String message)
  {
    super(message);
  }
}
