/*
 * Holds listeners and calls each in insertion order; an exception from one stops dispatch to the
 * rest.
 */
package com.sollelix.android.radioalarmclock.play.icy;

import java.util.ArrayList;

final class MetadataListeners
{
  ArrayList<MetadataListener> listeners = new ArrayList();
  
  public final void dispatch(MetadataEvent event) {
    int i = this.listeners.size();
    for (int j = 0; j < i; j++) {
      this.listeners.get(j).onEvent(event);
    }
  }
}
