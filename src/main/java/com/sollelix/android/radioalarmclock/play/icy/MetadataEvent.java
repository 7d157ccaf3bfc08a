/*
 * Event whose source IcyInputStream sets to the entry name and whose tag holds the entry itself.
 */
package com.sollelix.android.radioalarmclock.play.icy;

import java.util.EventObject;

public final class MetadataEvent
  extends EventObject
{
  private static final long serialVersionUID = 6762511614064581608L;
  protected MetadataTag tag;
  
  public MetadataEvent(Object source, MetadataTag tag)
  {
    super(source);
    this.tag = tag;
  }
  
  public final MetadataTag getTag() {
    return this.tag;
  }
}
