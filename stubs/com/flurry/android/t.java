/* Stand-in for a Flurry SDK internal (not available from a package registry): the holder read
   by the committed ad.java. */
package com.flurry.android;

import android.content.Context;

final class t
{
  Context a;
  e b;
}
