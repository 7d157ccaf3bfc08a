/* Stand-in for the Sina Weibo Android SDK (not available from a package registry): an OAuth 2
   access token with its expiry time (milliseconds since the epoch). */
package com.weibo.sdk.android;

public class Oauth2AccessToken
{
  private final String token;
  private final long expiresTime;

  /** No token. */
  public Oauth2AccessToken()
  {
    this("", 0L);
  }

  public Oauth2AccessToken(String token, long expiresTime)
  {
    this.token = (token != null) ? token : "";
    this.expiresTime = expiresTime;
  }

  public String getToken()
  {
    return token;
  }

  public long getExpiresTime()
  {
    return expiresTime;
  }

  /** A token is held and has not expired. */
  public boolean isSessionValid()
  {
    return token.length() > 0 && System.currentTimeMillis() < expiresTime;
  }
}
