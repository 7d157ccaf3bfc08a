/*
 * Callback that receives the channel list a loading task produced, possibly null.
 */
package com.sollelix.android.radioalarmclock.background;

import java.util.List;

public interface ChannelListListener
{
	void onChannelListLoaded(List< ? > chList);
}
