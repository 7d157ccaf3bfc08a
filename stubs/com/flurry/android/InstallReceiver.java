/* Stand-in for the Flurry SDK's install referrer receiver (not available from a package
   registry): records nothing; InstallReferrerWriter.java reads its file. */
package com.flurry.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public final class InstallReceiver extends BroadcastReceiver
{
  File b;

  @Override
  public void onReceive(Context context, Intent intent) {}
}
