package com.flurry.android;

import java.util.List;

final class ab
  implements Runnable
{
  private List a;

  ab(List list) { this.a = list; }

  @Override
  public final void run()
  {
    for (ag layout : (List<ag>) this.a)
      layout.a();
  }
}
