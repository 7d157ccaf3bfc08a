/*
 * Concrete MetadataTag holding a name and string value from one metadata block.
 */
package com.sollelix.android.radioalarmclock.play.icy;

final class MetadataEntry
  extends MetadataTag
{
  public MetadataEntry(String name, String value)
  {
    super(name, value);
  }
}
