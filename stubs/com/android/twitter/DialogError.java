/* Stand-in for the com.android.twitter sign-in library (not available from a package registry):
   an error of the sign-in dialog. */
package com.android.twitter;

public class DialogError extends Exception
{
  public DialogError(String message)
  {
    super(message);
  }
}
