/* Stand-in for a Flurry SDK internal (not available from a package registry): the agent whose
   hook the committed ad.java runs; does nothing. */
package com.flurry.android;

final class e
{
  e() {}

  /** Instance hook run by ad.java; nothing to do. */
  final void a() {}
}
