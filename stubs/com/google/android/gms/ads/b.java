/* Stand-in for the Google Mobile Ads (AdMob) SDK (not available from a package registry):
   the obfuscated name of AdRequest that AdView.a(b) takes. */
package com.google.android.gms.ads;

public final class b extends AdRequest
{
  b() {}
}
