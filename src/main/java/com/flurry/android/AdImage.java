/*
 * Holds an image record read from a DataInput in a fixed order: a long, two ints, a UTF string,
 * then an int-prefixed byte array kept in e.
 */
package com.flurry.android;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;

public final class AdImage extends q
{
  long a;
  int b;
  int c;
  String d;
  byte[] e;

  AdImage() {}

  AdImage(DataInput input)
    throws IOException
  {
    a(input);
  }

  final void a(DataInput input)
    throws IOException
  {
    this.a = input.readLong();
    this.b = input.readInt();
    this.c = input.readInt();
    this.d = input.readUTF();
    this.e = readBytes(input, input.readInt());
  }

  private static byte[] readBytes(DataInput input, int length)
    throws IOException
  {
    if (length < 0) {
      throw new IOException("Invalid length: " + length);
    }
    // Reads in chunks of at most 8192 bytes, so a large declared length allocates only as data
    // arrives; a length of zero yields an empty array, and readFully throws EOFException if the
    // input ends early.
    byte[] chunk = new byte[Math.min(length, 8192)];
    ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
    int remaining = length;
    while (remaining > 0) {
      int n = Math.min(remaining, chunk.length);
      input.readFully(chunk, 0, n);
      out.write(chunk, 0, n);
      remaining -= n;
    }
    return out.toByteArray();
  }
}
