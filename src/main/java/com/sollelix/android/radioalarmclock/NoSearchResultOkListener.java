package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The click listener that dismisses the dialog when receiving the click event from user
 * to cancel/close the dialog.
 */
final class NoSearchResultOkListener implements DialogInterface.OnClickListener {
    /**
     * The fragment to refer to.
     */
    final ChannelListFragment fragment;

    NoSearchResultOkListener (final ChannelListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
