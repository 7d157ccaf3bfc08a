/*
 * Runnable that calls a() on the n it was constructed with.
 */
package com.flurry.android;

final class ac
  implements Runnable
{
  private n a;

  ac(n task) { this.a = task; }

  @Override
  public final void run()
  {
    this.a.a();
  }
}
