/*
 * An X509TrustManager whose server check defers to the first X509TrustManager produced by the
 * platform's default TrustManagerFactory.
 */
package com.flurry.android;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class DefaultTrustManager
  implements X509TrustManager
{
  @Override
  public final void checkClientTrusted(X509Certificate[] certificates, String authType)
  {
  }

  // Verifies the server chain with the platform's default trust store
  @Override
  public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
    // A null or empty chain is rejected before any factory work.
    if (certificates == null || certificates.length == 0) {
      throw new CertificateException("No server certificate chain");
    }
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Initialising with a null KeyStore makes the factory load its default trust material.
      factory.init((KeyStore) null);
      // Only the first X509TrustManager is consulted; its CertificateException passes through
      // unchanged, and a normal return accepts the chain.
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          ((X509TrustManager) manager).checkServerTrusted(certificates, authType);
          return;
        }
      }
    } catch (NoSuchAlgorithmException ex) {
      // Lookup and key store failures become CertificateException, so callers handle one exception
      // type.
      throw new CertificateException(ex);
    } catch (KeyStoreException ex) {
      throw new CertificateException(ex);
    }
    // Reached only if the factory offers no X509TrustManager.
    throw new CertificateException("No default X509TrustManager");
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() { return null; }
}
