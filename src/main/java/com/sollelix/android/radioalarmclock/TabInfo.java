package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
	final Class<?> fragmentClass;
	final Bundle arguments;
	Fragment fragment;
	
	TabInfo(Class<?> fragmentClass, Bundle arguments) {
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
	}
}
