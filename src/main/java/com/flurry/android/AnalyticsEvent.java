/*
 * Serializes an event as a UTF name, a short-counted list of string pairs, then the long c and the
 * long e.
 */
package com.flurry.android;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

final class AnalyticsEvent
{
  private long e;
  private String a;
  private Map b;
  private long c;
  private boolean d;

  public AnalyticsEvent(String a, Map b, long c)
  {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = false;
  }

  public final byte[] a()
  {
    DataOutputStream stream = null;
    try {
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      stream = new DataOutputStream(byteStream);
      stream.writeUTF(this.a);
      if (this.b == null) {
        // A null map is written like an empty one, as a count of zero.
        stream.writeShort(0);
      } else {
        stream.writeShort(this.b.size());
        for (Map.Entry entry : (Set<Map.Entry>) this.b.entrySet()) {
          // Keys and values go through FlurryUtils.a with 255 first and are cast to String.
          stream.writeUTF(FlurryUtils.a((String) entry.getKey(), 255));
          stream.writeUTF(FlurryUtils.a((String) entry.getValue(), 255));
        }
      }
      stream.writeLong(this.c);
      stream.writeLong(this.e);
      stream.flush();
      return byteStream.toByteArray();
    } catch (IOException ex) {
      // Any IOException returns an empty array instead of partial data.
      return new byte[0];
    } finally {
      FlurryUtils.a(stream);
    }
  }
}
