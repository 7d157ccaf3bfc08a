/*
 * Writes a map of string pairs to the receiver's file b, creating its parent directory when
 * needed; failures are logged, not thrown.
 */
package com.flurry.android;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;

final class InstallReferrerWriter
  implements Runnable
{
  private InstallReceiver b;
  private Map a;

  InstallReferrerWriter(InstallReceiver receiver, Map map)
  {
    this.b = receiver;
    this.a = map;
  }

  @Override
  public final void run()
  {
    DataOutputStream stream = null;
    try {
      File parentFile = this.b.b.getParentFile();
      // mkdirs returns false when the directory already exists, so only a directory still missing
      // afterwards counts as failure.
      if ((!parentFile.mkdirs()) && (!parentFile.exists())) {
        FlurryLog.b("InstallReceiver", "Unable to create persistent dir: " + parentFile);
        return;
      }
      FileOutputStream fileStream = new FileOutputStream(this.b.b);
      stream = new DataOutputStream(fileStream);
      boolean first = true;
      Iterator iterator = this.a.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        // Every piece is its own UTF record: key, "=", value, with an "&" record between pairs, so
        // two entries give seven records.
        if (first) {
          first = false;
        } else {
          stream.writeUTF("&");
        }
        stream.writeUTF((String)entry.getKey());
        stream.writeUTF("=");
        stream.writeUTF((String)entry.getValue());
      }
      // A short zero ends the records.
      stream.writeShort(0);
    }
    catch (Throwable t) {
      FlurryLog.b("InstallReceiver", "", t);
    } finally {
      FlurryUtils.a(stream);
    }
  }
}
