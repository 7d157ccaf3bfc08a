/* Stand-in for a Flurry SDK internal (not available from a package registry): where ad events
   go (r.c, aq.a()); records nothing. */
package com.flurry.android;

final class ah
{
  void a(x event) {}
}
