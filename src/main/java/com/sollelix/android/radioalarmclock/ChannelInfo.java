/*
 * A mutable holder for an index, a count and a title; only the index can be read back through a
 * getter here.
 */
package com.sollelix.android.radioalarmclock;

public final class ChannelInfo {
    private int index;
    private int count;
    private String title;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int i) {
        this.index = i;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
