/*
 * Runs the name search for ChannelListFragment: on the fragment's search message it reads the
 * query, filters the fragment's channels, and hands the result back through updateList, or shows a
 * toast asking for a longer keyword.
 */
package com.sollelix.android.radioalarmclock;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

/**
 * The search handler that filters the channel list by name.
 */
final class ChannelSearchHandler extends Handler {

        /**
         * The fragment to hold reference to.
         */
        final ChannelListFragment fragment;

        ChannelSearchHandler (final ChannelListFragment fragment) {
                super();
                this.fragment = fragment;
        }

        @Override
        public final void handleMessage(final Message msg) {
                // 2 is the fragment's searchMessage; any other message is ignored.
                if (msg.what == 2) {
                        // Trimming means leading and trailing spaces count toward neither length
                        // check.
                        String keyword = fragment.query.trim();
                        // The keyword needs at least three bytes in the default charset.
                        if (keyword.getBytes().length >= 3 && keyword.length() > 0) {
                            // For example, on a UTF-8 default charset ab is two bytes and goes to
                            // the toast, while abc, or one three-byte character, passes.
                            final ArrayList<Map<String, Object>> selectedList =
                                    new ArrayList<Map<String, Object>>();
                            for (final Map<String, Object> map : fragment.channels) {
                                // A case-insensitive substring test; each entry must hold a String
                                // under name, or this throws.
                                if (((String) map.get("name")).toLowerCase().contains(keyword.toLowerCase())) {
                                    selectedList.add(map);
                                }
                            }
                            // searchMode is set even when nothing matched, so goBack still
                            // rebuilds the full list.
                            fragment.searchMode = true;
                            fragment.updateList(selectedList, false /* set false */);
                        } else {
                                // The toast is always built but shown only when showMessages is
                                // set; 3 fills the minimum length in the message.
                                String message = String.format(fragment.getString(
                                        R.string.pop_search_keyword),
                                        Integer.valueOf(3));
                            Toast toast = Toast.makeText(fragment.searchActivity, message, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            if (fragment.showMessages) {
                                    toast.show();
                            }
                        }
                }
        }
};
