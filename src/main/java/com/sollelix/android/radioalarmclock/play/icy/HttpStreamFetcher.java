/*
 * Opens the stream at url with interleaved metadata requested, and reads it through an
 * IcyInputStream built with the icy-metaint interval, discarding the data so each metadata block
 * reaches TitleEventListener and from there titleListener. setUrl must be called first. run()
 * makes one attempt and logs any failure; loop() reconnects until stop() clears the volatile
 * running flag, which also ends the read loop.
 */
package com.sollelix.android.radioalarmclock.play.icy;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

public final class HttpStreamFetcher
  implements Runnable
{

  /**
   * Read by TitleEventListener on the reading thread; when null, titles are dropped.
   */
  TitleListener titleListener;
  private String url;
  private HttpURLConnection connection;
  private InputStream inputStream;
  private IcyInputStream metadataStream;
  private volatile boolean running = true;

  private void connect()
    throws IOException
  {
    String address = this.url;
    try {
      URLConnection conn = new URL(address).openConnection();
      if (address.indexOf("https://") != -1)
      {
        connection = ((HttpsURLConnection)conn);
      } else {
        connection = ((HttpURLConnection)conn);
      }
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      // Asks the server to interleave metadata blocks and report their spacing in the icy-metaint
      // response header.
      connection.setRequestProperty("icy-metadata", "1");
      connection.connect();
    } catch (SocketTimeoutException ex) {
      DebugLogger.error("IcyTitleDownloader", ex);
      throw ex;
    } catch (MalformedURLException ex) {
      DebugLogger.error("IcyTitleDownloader", ex);
      throw ex;
    }
    catch (IOException ex)
    {
      DebugLogger.error("IcyTitleDownloader", ex);
      throw ex;
    }
    inputStream = connection.getInputStream();
    if (inputStream == null) {
      if (connection != null) {
        DebugLogger.info("IcyTitleDownloader", "httpConn.disconnect()");
        connection.disconnect();
      }
      new Exception("realResponse is null");
    } else {
      int metaInt = connection.getHeaderFieldInt("icy-metaint", -1);
      DebugLogger.debug("IcyTitleDownloader", "metaint:" + metaInt);
      // Without that header there is nothing to parse, so the connection closes and the method
      // returns normally; loop() then reconnects at once.
      if (metaInt < 0)
      {
        if (inputStream != null) {
          inputStream.close();
        }
        if (connection != null) {
          DebugLogger.info("IcyTitleDownloader", "httpConn.disconnect()");
          connection.disconnect();
        }
      } else {
        try {
          DebugLogger.debug("IcyTitleDownloader", "Writing to client");
          metadataStream = new IcyInputStream(inputStream, metaInt);
          metadataStream.addListener(new TitleEventListener(HttpStreamFetcher.this));

          // Capped at 8192 and kept at least one byte, e.g. metaInt 16000 gives 8192 and metaInt 1
          // gives 1; IcyInputStream already stops each read at the next block.
          byte[] buffer = new byte[Math.max(1, Math.min(metaInt - 1, 8192))];
          // stop() is seen only between reads, so it can wait for a read to return or hit the 10 s
          // read timeout.
          while ((running) && (metadataStream.read(buffer, 0, buffer.length) != -1))
            continue;
        }
        finally {
          if (inputStream != null)
            inputStream.close();
          if (metadataStream != null)
            metadataStream.close();
          if (connection != null) {
            DebugLogger.info("IcyTitleDownloader", "httpConn.disconnect()");
            connection.disconnect();
          }
        }
      }
    }
  }

  public final void loop() {
    // IOExceptions retry at once with no pause.
    while (running)
      try {
        connect();
      } catch (IllegalStateException ex) {
        ex.printStackTrace();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
  }


  public final void setTitleListener(TitleListener titleListener) {
    this.titleListener = titleListener;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final void stop() {
    DebugLogger.debug("IcyTitleDownloader", "stop(): " + this.running);
    this.running = false;
  }

  @Override
  public final void run() {
    try {
      connect();
      return;
    } catch (Exception ex) {
      DebugLogger.error("IcyTitleDownloader", ex);
    }
  }
}
