/*
 * Runnable that calls a() on each AdSpaceLayout in the list it was given, in list order.
 */
package com.flurry.android;

import java.util.List;

final class AdSpaceFiller
  implements Runnable
{
  private List a;

  AdSpaceFiller(List list) { this.a = list; }

  @Override
  public final void run()
  {
    for (AdSpaceLayout layout : (List<AdSpaceLayout>) this.a)
      layout.a();
  }
}
