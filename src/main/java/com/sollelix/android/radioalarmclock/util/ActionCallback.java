package com.sollelix.android.radioalarmclock.util;

public interface ActionCallback {
    void execute();
}
