/*
 * Separates a stream in which each run of metaInt data bytes is followed by a metadata block: the
 * read methods return only data, while each block is parsed into entries, stored by name and
 * dispatched to listeners. remaining counts data bytes before the next block, and a read at zero
 * consumes a block first; a negative metaInt passes data through untouched.
 */
package com.sollelix.android.radioalarmclock.play.icy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.StringTokenizer;

public final class IcyInputStream
  extends BufferedInputStream
{
  protected byte[] buffer = new byte[1024];
  HashMap<String, MetadataEntry> entries = new HashMap();
  protected int metaInt = -1;
  MetadataListeners metadataEventDispatcher = new MetadataListeners();
  protected int remaining = -1;
  
  public IcyInputStream(InputStream stream, int metaInt) { super(stream);
    this.metaInt = metaInt;
    this.remaining = this.metaInt;
  }

  // Picks the charset from a byte order mark, falling back to EUC-KR
  private static String decodeText(byte[] data)
  {
    byte[] bom = new byte[4];
    // Data shorter than four bytes leaves the rest of bom zero.
    System.arraycopy(data, 0, bom, 0, Math.min(bom.length, data.length));
    String charsetName = (bom[0] & 0xff) == 239 && (bom[1] & 0xff) == 187 && (bom[2] & 0xff) == 191 ? "UTF-8"
        : (bom[0] & 0xff) == 254 && (bom[1] & 0xff) == 255 ? "UTF-16BE"
        : (bom[0] & 0xff) == 255 && (bom[1] & 0xff) == 254 && ((bom[2] & 0xff) != 0 || (bom[3] & 0xff) != 0) ? "UTF-16LE"
        : (bom[0] & 0xff) == 0 && (bom[1] & 0xff) == 0 && (bom[2] & 0xff) == 254 && (bom[3] & 0xff) == 255
        ? "UTF-32BE"
        : (bom[0] & 0xff) == 255 && (bom[1] & 0xff) == 254 && (bom[2] & 0xff) == 0 && (bom[3] & 0xff) == 0
        ? "UTF-32LE" : "EUC-KR";
    String text;
    // If the platform lacks the chosen charset, the default charset decodes instead.
    try {
      text = new String(data, charsetName);
    } catch (UnsupportedEncodingException ex) {
      text = new String(data);
    }
    return text;
  }

  // Reads one metadata block (length byte * 16 bytes) and dispatches its key='value' pairs
  private void readMetadata()
    throws IOException
  {
    // Example: a length byte of 2 means 32 bytes of text and 0 an empty block; at end of stream
    // read gives -1, so the size is -16 and nothing is read.
    int length = super.read();
    int remainingBytes = length * 16;
    if (remainingBytes >= 0) {
      byte[] data = new byte[remainingBytes];
      int offset = 0;
      int count;
      // A read may return fewer bytes than asked, so this loops; an early end leaves the tail of
      // data zero.
      for (; remainingBytes > 0; remainingBytes -= count) {
        count = super.read(data, offset, remainingBytes);
        if (count < 0) {
          // stream ended inside the metadata block
          break;
        }
        offset += count;
      }
      if (length > 0) {
        String text = decodeText(data);
        // Example: StreamTitle='A - B'; gives one token with '=' at 11, the quotes trimmed, so key
        // StreamTitle and value A - B; trailing NUL padding falls away as delimiters.
        StringTokenizer tokenizer = new StringTokenizer(text, ";\0");
        while (tokenizer.hasMoreTokens()) {
          String token = tokenizer.nextToken();
          int n = token.indexOf('=');
          if (n != -1) {
            int start = n + 1 < token.length() && token.charAt(n + 1) == '\'' ? n + 2 : n + 1;
            int end = token.charAt(token.length() - 1) == '\'' ? token.length() - 1 : token.length();
            String key = token.substring(0, n);
            String value = token.substring(start, end);

            MetadataEntry entry = new MetadataEntry(key, value);

            // A repeated name replaces the earlier entry; the event source is the name, which
            // TitleEventListener matches on.
            this.entries.put(entry.getName(), entry);

            this.metadataEventDispatcher.dispatch(new MetadataEvent(entry.getName(), entry));
          }
        }
      }
    }
  }

  public final void addListener(MetadataListener listener)
  {
    this.metadataEventDispatcher.listeners.add(listener);
  }

  @Override
  public final int read()
    throws IOException
  {
    int i;
    if (this.remaining > 0) {
      this.remaining = (-1 + this.remaining);
      i = super.read();
    } else if (this.remaining == 0) {
      readMetadata();
      this.remaining = (-1 + this.metaInt);
      i = super.read();
    } else {
      i = super.read();
    }
    return i;
  }
  
  @Override
  public final int read(byte[] b) throws IOException { return read(b, 0, b.length); }

  @Override
  public final int read(byte[] b, int off, int len)
    throws IOException
  {
    int i;
    if (this.remaining > 0)
    {
      // Never reads past a block: with 10 bytes left and len 4096, at most 10 return and the next
      // call parses metadata.
      i = super.read(b, off, Math.min(len, this.remaining));
      this.remaining -= i;
    }
    else if (this.remaining == 0)
    {
      readMetadata();
      this.remaining = this.metaInt;
      i = super.read(b, off, Math.min(len, this.remaining));
      this.remaining -= i;
    }
    else
    {
      i = super.read(b, off, len);
    }
    return i;
  }
}
