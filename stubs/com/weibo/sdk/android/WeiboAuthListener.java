/* Stand-in for the Sina Weibo Android SDK (not available from a package registry): the sign-in
   callbacks. */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener
{
  void onComplete(Bundle values);

  void onCancel();

  void onError(WeiboDialogError error);

  void onWeiboException(WeiboException error);
}
