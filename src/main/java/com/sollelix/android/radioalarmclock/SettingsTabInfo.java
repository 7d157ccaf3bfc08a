/*
 * Per-tab record for SettingsPagerAdapter: the fragment class to instantiate, its arguments
 * (always null here), and the fragment once it has been created and cached.
 */
package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class SettingsTabInfo {
    final SettingsTabActivity activity;
    final Bundle arguments;

    final Class<?> fragmentClass;
    Fragment fragment;

    SettingsTabInfo(SettingsTabActivity activity, Class<?> fragmentClass) {
        this.activity = activity;
        this.fragmentClass = fragmentClass;
        this.arguments = null;
    }
}
