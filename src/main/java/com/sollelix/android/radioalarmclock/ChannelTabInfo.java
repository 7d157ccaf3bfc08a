/*
 * Holds one tab's fragment class and arguments, plus the fragment built lazily from them.
 */
package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class ChannelTabInfo {
	final Class<?> fragmentClass;
	final Bundle arguments;
	/**
	 * Null until ChannelTabPagerAdapter.getItem first creates it, then reused for later calls.
	 */
	Fragment fragment;
	
	ChannelTabInfo(Class<?> fragmentClass, Bundle arguments) {
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
	}
}
