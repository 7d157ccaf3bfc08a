/*
 * Callback invoked for each parsed metadata entry.
 */
package com.sollelix.android.radioalarmclock.play.icy;

import java.util.EventListener;

public abstract interface MetadataListener
  extends EventListener
{
  public abstract void onEvent(MetadataEvent event);
}
