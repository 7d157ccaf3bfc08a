package com.sollelix.android.radioalarmclock.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Manager to manage with HTTP GET method.
 */
public final class HttpManager {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public static final Integer TIMEOUT_MS = 30 * 1000;
    private static final String USER_AGENT = MessageFormat.format(
            "Mozilla/5.0 (Linux; U; Android {0}; en-us; {1}/{2}) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/ 530.17",
            Build.VERSION.RELEASE,
            Build.MODEL,
            Build.DISPLAY);

    private final DefaultHttpClient httpClient;

    /**
     * Sets up a new {@link HttpManager} instance setting HTTP 1.0 as default.
     */
    public HttpManager() {
        // prepare the parameters
        final HttpParams httpParameters = new BasicHttpParams();
        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_0);
        HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
        HttpProtocolParams.setUseExpectContinue(httpParameters, true);
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MS);
        HttpConnectionParams.setSocketBufferSize(httpParameters, 16 * 1024);

        final SchemeRegistry supportedSchemes = new SchemeRegistry();
        supportedSchemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        // create an HTTP client
        final ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParameters, supportedSchemes);
        httpClient = new DefaultHttpClient(ccm, httpParameters);

        // close old ones
        ccm.closeExpiredConnections();
        ccm.closeIdleConnections(10, TimeUnit.SECONDS);
    }

    /**
     * Reads data from the supplied stream and creates a {@code String}.
     *
     * @param stream
     *            this is the stream that will be used.
     */
    private static String readStream(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream), 16 * 1024);
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append(LINE_SEPARATOR);
            }
            return sb.toString();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                DebugLogger.error("HTTPManager", e);
            }
        }
    }

    /**
     * Executes an HTTP GET method.
     *
     * @param url The destination url of the request
     * @return The content of the response
     */
    public String get(String url) throws IOException {
        final HttpGet httpGet = new HttpGet(url);

        // header settings
        httpGet.setHeader("Accept", "*/*");
        httpGet.setHeader("User-Agent", USER_AGENT);

        // execute the request
        HttpResponse response = httpClient.execute(httpGet);

        // handle the response
        if (response.getStatusLine().getStatusCode() == 200) {
            final HttpEntity entity = response.getEntity();
            return readStream(entity.getContent());
        } else {
            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                DebugLogger.debug("tag", "getContent " + entity.getContent());
                entity.consumeContent();
            }
            throw new HttpStatusException(response.getStatusLine().getReasonPhrase());
        }
    }

}
