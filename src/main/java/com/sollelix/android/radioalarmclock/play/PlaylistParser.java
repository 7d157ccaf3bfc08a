/*
 * Contract for playlist readers that hand out stream URLs one call at a time.
 */
package com.sollelix.android.radioalarmclock.play;

public interface PlaylistParser
{

    public abstract String nextUrl();
}
