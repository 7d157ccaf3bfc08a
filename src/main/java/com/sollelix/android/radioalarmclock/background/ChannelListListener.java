package com.sollelix.android.radioalarmclock.background;

import java.util.List;

public interface ChannelListListener
{
	void onLoaded2(List< ? > chList);
}
