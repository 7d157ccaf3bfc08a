/* Stand-in for the Sina Weibo Android SDK (not available from a package registry): the
   callbacks of an API request. */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener
{
  void onComplete(String response);

  void onError(WeiboException error);

  void onIOException(IOException error);
}
