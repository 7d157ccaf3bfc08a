/*
 * Shows the saved scraps as a list and handles deleting them. onCreate builds the database and the
 * selection list, and onCreateView opens the database and picks either an empty layout or the
 * default list. Only when scraps exist, onViewCreated adds a hidden footer with a delete-all
 * button and a long-press handler, then starts LoadScrapsTask, which ends in displayScraps.
 * Deletes go through showConfirmDialog: type 100 comes from the footer button, and type 101 from a
 * long press that records the row and its position.
 */
package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.tracking.FingerprintTracker;
import com.actionbarsherlock.app.SherlockListFragment;
import com.sollelix.android.radioalarmclock.adapter.ScrapAdapter;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Scrap;
import com.sollelix.android.radioalarmclock.logging.DebugLog;

import java.util.ArrayList;

public class ScrapListFragment extends SherlockListFragment {
    /**
     * Read by displayScraps to set the adapter's idle flag, and by performItemRemoval, which
     * deletes a single row right away only when this is false.
     */
    public boolean editMode;
    /**
     * Starts true and is first cleared in onCreateView when the database holds scraps;
     * updateOptionsMenu and confirmDeleteSelected can change it later. While it is true, listView
     * and footerContainer are never set up, so methods that need them return early.
     */
    public boolean emptyState;
    BaseActivity activity;
    ScrapAdapter adapter;
    /**
     * The row view last long-pressed, set by ScrapLongClickListener; performItemRemoval animates
     * its frameInfo child.
     */
    View footerView;
    private View footerContainer;
    private RelativeLayout footerSpace;
    ChannelDatabase database;
    ArrayList<Scrap> scraps;
    private ListView listView;
    /**
     * Stays -1 until a long press stores the pressed row's position.
     */
    int selectedPosition;
    /**
     * Scraps chosen for deletion. It is created in onCreate, filled with every scrap by
     * ConfirmDeleteAllListener, and cleared after deletes.
     */
    ArrayList<Scrap> selectedScraps;

    public ScrapListFragment() {
        this.editMode = false;
        this.emptyState = true;
        this.selectedPosition = -1;
    }

    final void updateOptionsMenu() {
        // Only sets emptyState to true once the database count reaches zero, then rebuilds the
        // options menu; it never sets it back to false.
        if (this.database.getScrapCount() == 0) {
            this.emptyState = true;
            getSherlockActivity().supportInvalidateOptionsMenu();
        }
    }

    // type 100 asks to delete all scraps, 101 to delete the long-clicked one
    static void showConfirmDialog(ScrapListFragment fragment, int type) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getSherlockActivity());
        switch (type) {
            case 100:
                dialog.setMessage(R.string.setting_dlg_message_confirm_delete_all_scrap);
                dialog.setPositiveButton(R.string.com_ok, new ConfirmDeleteAllListener(fragment));
                break;
            case 101:
                dialog.setMessage(R.string.setting_dlg_message_confirm_delete_scrap);
                dialog.setPositiveButton(R.string.com_ok, new AddSelectedOnClickListener(fragment));
                break;
            default:
                break;
        }
        // Every type gets a cancel button; a type other than 100 or 101 gets no message and no OK
        // button.
        dialog.setNegativeButton(R.string.com_cancel, new DismissClickListener(fragment));
        dialog.show();
    }

    void displayScraps(ArrayList<Scrap> scrapList) {
        // Keeps the scroll position across rebuilds by reading the first visible row from the old
        // adapter before replacing it; the first build starts at 0.
        int mode = this.adapter != null ? this.adapter.firstVisibleItem : 0;
        this.adapter = new ScrapAdapter(this.activity, scrapList);
        setListAdapter(this.adapter);
        this.listView.setOnScrollListener(this.adapter.scrollListener);
        this.listView.setSelection(mode);
        // idle is set from editMode only at build time, so a later setEditMode leaves it unchanged
        // until the next rebuild.
        this.adapter.idle = !this.editMode;
    }

    // position -1 animates the whole list out, otherwise only the clicked row
    static void performItemRemoval(ScrapListFragment fragment, int position) {
        if (position == -1) {
            View listView = fragment.getListView();
            Animation animation = AnimationUtils.loadAnimation(fragment.activity, android.R.anim.slide_out_right);
            animation.setAnimationListener(new RefreshAfterAnimationListener(fragment));
            listView.startAnimation(animation);
        } else {
            // frameInfo is looked up inside the long-pressed row, so footerView must already have
            // been set by ScrapLongClickListener.
            View frameInfo = fragment.footerView.findViewById(R.id.frameInfo);
            Animation slideOutAnimation = AnimationUtils.loadAnimation(fragment.activity, android.R.anim.slide_out_right);
            slideOutAnimation.setAnimationListener(new RemoveItemAnimationListener(fragment, position));
            frameInfo.startAnimation(slideOutAnimation);
            // Outside edit mode the scrap is deleted from the database and the list right away, by
            // position, while the animation is still running. For example, position 2 deletes the
            // third scrap's uid and then removes index 2.
            if (!fragment.editMode) {
                DebugLog.debug("performItemRemoval", "dbDelete scrapList Delete item");
                fragment.database.open();
                fragment.database.deleteScrap(fragment.scraps.get(position).uid);
                fragment.scraps.remove(position);
                fragment.updateOptionsMenu();
                fragment.database.getClass();
                fragment.selectedScraps.clear();
            }
        }
    }

    public final void setEditMode(boolean flag) {
        DebugLog.debug("setEditMode", "in");
        // Ignored while emptyState is true, because footerContainer is only created for a
        // non-empty list; the footer with its delete-all button shows only in edit mode.
        if (!this.emptyState) {
            int visibility = flag ? View.VISIBLE : View.INVISIBLE;
            this.footerContainer.setVisibility(visibility);
            this.editMode = flag;
        }
    }

    public final void confirmDeleteSelected(boolean flag) {
        if (!this.emptyState) {
            // With flag false nothing is deleted and the list is just redrawn.
            if (flag) {
                this.database.open();
                // When every scrap is selected one bulk delete is used; otherwise each selected
                // uid is deleted. For example, 2 of 5 selected gives two deleteScrap calls and
                // leaves 3 scraps.
                if (this.scraps.size() == this.selectedScraps.size()) {
                    this.database.deleteAllScraps();
                } else {
                    for (Scrap scrap : this.selectedScraps) {
                        this.database.deleteScrap(scrap.uid);
                    }
                }
                // ArrayList.remove(Object) matches by equals against the loaded entries.
                for (Scrap scrap : this.selectedScraps) {
                    this.scraps.remove(scrap);
                }
                this.updateOptionsMenu();
                this.database.getClass();
                this.selectedScraps.clear();
                // Recomputed from the database count once the deletes are done.
                this.emptyState = database.getScrapCount() <= 0;
            }
            this.displayScraps(this.scraps);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the current adapter is refreshed and the options menu
        // rebuilt.
        if (this.adapter != null && (this.adapter instanceof ScrapAdapter)) {
            this.adapter.refresh();
            DebugLog.debug("onConfigurationChanged", "orientation changed");
        }
        getSherlockActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.database = new ChannelDatabase(getSherlockActivity());
        this.activity = (BaseActivity) getSherlockActivity();
        this.selectedScraps = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.database.open();
        // The database opened here is closed in onDestroy. emptyState is decided before the view
        // is chosen, so a fragment that starts empty keeps the empty layout for this view.
        if (this.database.getScrapCount() > 0) {
            this.emptyState = false;
        }
        if (this.emptyState) {
            return inflater.inflate(R.layout.scrap_empty, null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.database.close();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.debug("Scraplist", "onStart");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The empty layout has no list, so all setup, including super.onViewCreated, runs only for
        // a non-empty list; the page view is tracked either way.
        if (!this.emptyState) {
            super.onViewCreated(view, savedInstanceState);
            view.setBackgroundColor(getResources().getColor(R.color.channels_background));
            setHasOptionsMenu(true);
            this.listView = getListView();
            // A cache color hint of 0 makes the list treat its background as transparent while it
            // scrolls.
            this.listView.setCacheColorHint(0);
            LayoutInflater layoutInflater = LayoutInflater.from(getSherlockActivity());
            // The footer is added to the fragment's root view rather than to the list, and stays
            // hidden until setEditMode(true).
            this.footerContainer = layoutInflater.inflate(R.layout.scrap_fragment_footer, null);
            Button deleteButton = (Button) this.footerContainer.findViewById(R.id.btn_delete_all);
            this.footerContainer.setVisibility(View.INVISIBLE);
            this.footerSpace = (RelativeLayout) layoutInflater.inflate(R.layout.footer_space, this.listView, false);
            ((ViewGroup) view).addView(this.footerContainer);
            deleteButton.setOnClickListener(new DeleteAllScrapsClickListener(this));
            this.listView.setOnItemLongClickListener(new ScrapLongClickListener(this));
            this.listView.setDivider(new ColorDrawable(Color.BLACK));
            // The read runs off the UI thread; the string parameter is not used by LoadScrapsTask.
            new LoadScrapsTask(this).execute(new String[]{"param0"});
        }
        FingerprintTracker.trackPageView(getActivity());
    }
}
