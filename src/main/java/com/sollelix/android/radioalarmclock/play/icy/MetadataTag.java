/*
 * Name and value pair; toString yields the value's text, which TitleEventListener passes on as the
 * title.
 */
package com.sollelix.android.radioalarmclock.play.icy;

public abstract class MetadataTag
{
  protected String name;
  protected Object value;
  
  public MetadataTag(String name, Object value)
  {
    this.name = name;
    this.value = value;
  }
  
  public final String getName() { return this.name; }
  
  @Override
  public String toString() { return this.value.toString(); }
}
