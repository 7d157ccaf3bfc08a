/*
 * Runnable that calls a() on field b of the t it holds.
 */
package com.flurry.android;

final class ad
  implements Runnable
{
  private t a;

  ad(t owner) { this.a = owner; }

  @Override
  public final void run()
  {
    this.a.b.a();
  }
}
