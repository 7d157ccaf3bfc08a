package com.sollelix.android.radioalarmclock;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Reads all scraps from the fragment's database on a background thread. On the UI thread it then
 * stores the list in the fragment and shows it through displayScraps.
 */
final class LoadScrapsTask extends AsyncTask {
    final ScrapListFragment fragment;

    LoadScrapsTask(ScrapListFragment scrapListFragment) {
        this.fragment = scrapListFragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Runs off the UI thread; the parameters passed to execute are not used.
        return this.fragment.database.getScraps();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList list = (ArrayList) result;
        super.onPostExecute(list);
        this.fragment.scraps = list;
        this.fragment.database.getClass();
        this.fragment.displayScraps(this.fragment.scraps);
    }
}
