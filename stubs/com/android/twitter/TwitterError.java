/* Stand-in for the com.android.twitter sign-in library (not available from a package registry):
   an error reported by Twitter. */
package com.android.twitter;

public class TwitterError extends Exception
{
  public TwitterError(String message)
  {
    super(message);
  }
}
