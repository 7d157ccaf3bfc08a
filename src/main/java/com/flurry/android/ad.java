package com.flurry.android;

import android.content.Context;

final class ad
  implements Runnable
{
  private t a;

  ad(t owner) { this.a = owner; }

  @Override
  public final void run()
  {
    e b = this.a.b;
    Context context = this.a.a;
    b.a();
  }
}
