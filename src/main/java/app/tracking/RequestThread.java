/*
 * Performs one HTTP GET on its own thread and keeps the body in response only when the server
 * answers 200, with each line ending in a newline.
 */
package app.tracking;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class RequestThread extends Thread {
	final FingerprintTracker owner;
	
	String response;
	String url;
	
	RequestThread(FingerprintTracker owner, String url)
	{
		super();
		this.owner = owner;
		this.url = url;
		response = "";
	}
	
	@Override
	public final void run() {
		HttpURLConnection urlConnection = null;
		try {
			StringBuilder sb = new StringBuilder();
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			if (urlConnection != null)
			{
				// Only the connect step is limited to 10 seconds; reading runs under the
				// connection's defaults.
				urlConnection.setConnectTimeout(10000);
				urlConnection.setUseCaches(false);
				if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
				    InputStream in = urlConnection.getInputStream();
				    InputStreamReader isw = new InputStreamReader(in, "utf-8");
				    BufferedReader reader = new BufferedReader(isw);
				    
				    String line;
				    while ((line = reader.readLine()) != null ) {
				        sb.append(line + '\n');
				    }
				    reader.close();
					response = sb.toString();
				}
			}
		} catch (Exception e) {
			// Failures are only logged, so response keeps its initial empty value.
			Log.i("fingraph", e.toString());
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
