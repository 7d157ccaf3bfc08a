/*
 * Receives each new stream title text from TitleEventListener.
 */
package com.sollelix.android.radioalarmclock.play.icy;

public abstract interface TitleListener
{
  public abstract void onTitle(String title);
}
