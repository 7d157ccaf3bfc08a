/*
 * Lets the user pick between two themes and stores the choice as theme_id in preferences. Theme 1
 * applies at once. Theme 2 applies at once only when is_theme2_downloaded is set; otherwise the
 * user gets a network-error dialog (id 0) or a download prompt (id 1). Download results come back
 * through onResult, which selects theme 2 on success or shows the network dialog on failure. The
 * id of the open dialog is kept so that dialog can be rebuilt after a configuration change, and
 * the views are bound again whenever the layout is set again.
 */
package com.sollelix.android.radioalarmclock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import app.tracking.FingerprintTracker;
import com.sollelix.android.radioalarmclock.background.ThemeDownloadTask;
import com.sollelix.android.radioalarmclock.util.NetworkUtils;
import com.sollelix.android.radioalarmclock.util.OnResultListener;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.flurry.android.FlurryAgent;

public class ThemeSelectorActivity extends BaseActivity implements OnResultListener
{
    /**
     * Set by showThemeDialog together with pendingDialogId, and applyConfiguration uses both to
     * show the dialog again.
     */
    boolean dialogShowing;
    private int               pendingDialogId;
    private RadioButton       theme1Button;
    private RadioButton       theme2Button;
    private TextView          theme1Description;
    private TextView          theme2Description;

    /**
     * Checks one radio button and gives its description the lighter background. Any id other than
     * 1, such as 0 or 3, selects theme 2. Only the views change, never the preferences.
     */
    private void selectTheme(int themeId)
    {
        if (themeId == 1)
        {
            theme1Button.setChecked(true);
            theme2Button.setChecked(false);
            theme1Description.setBackgroundColor(0xFF434141);
            theme2Description.setBackgroundColor(0xFF302E2E);
        }
        else
        {
            theme1Button.setChecked(false);
            theme2Button.setChecked(true);
            theme1Description.setBackgroundColor(0xFF302E2E);
            theme2Description.setBackgroundColor(0xFF434141);
        }
    }

    // Runs the theme download task in the background
    @SuppressLint("NewApi")
    void startThemeDownload()
    {
        // On Honeycomb and later the task runs on the thread pool executor, because plain execute
        // there runs AsyncTasks one at a time on a shared serial queue. Older versions use
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            new ThemeDownloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Context[] { this });
        }
        else
        {
            new ThemeDownloadTask(this).execute(new Context[] { this });
        }
    }
    
    private void showThemeDialog(int newDialog)
    {
        showDialog(newDialog);
        pendingDialogId = newDialog;
        dialogShowing = true;
    }
    
    /**
     * Reads the saved theme, defaulting to 1, binds the four views and fills both names from one
     * format string with 1 and 2. Runs on each resume and after each configuration change, so the
     * fields point at the current layout.
     */
    private void initThemeViews()
    {
        preferences.getBoolean("is_theme2_downloaded", true);
        int currentTheme = preferences.getInt("theme_id", 1);
        
        theme1Button = (RadioButton) findViewById(R.id.theme1_btn);
        theme2Button = (RadioButton) findViewById(R.id.theme2_btn);
        theme1Description = (TextView)findViewById(R.id.theme1_discription);
        theme2Description = (TextView)findViewById(R.id.theme2_discription);

        TextView theme1Name = (TextView) findViewById(R.id.theme1_name);
        theme1Name.setText(getString(R.string.body_theme_name, 1));
        TextView theme2Name = (TextView) findViewById(R.id.theme2_name);
        theme2Name.setText(getString(R.string.body_theme_name, 2));

        selectTheme(currentTheme);
    }

    @Override
    public final void applyConfiguration(Configuration newConfig)
    {
        super.applyConfiguration(newConfig);

        setTitle(R.string.header_select_theme);
        supportInvalidateOptionsMenu();
        
        // A dialog that was up is removed and shown again with the same id, so onCreateDialog
        // builds it anew for the new configuration.
        if (dialogShowing)
        {
            removeDialog(pendingDialogId);
            showThemeDialog(pendingDialogId);
        }
    }

    /**
     * Receives the download outcome: true selects theme 2 on screen, and false shows the
     * network-error dialog.
     */
    @Override
    public final void onResult(boolean isDownload)
    {
        if (isDownload)
        {
            selectTheme(2);
        }
        else
        {
            showThemeDialog(0);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        // The layout is inflated again before super, and preferences and every view field are
        // rebuilt, because the old references belong to the discarded layout.
        setContentView(R.layout.theme_selector);
        super.onConfigurationChanged(config);
        preferences = new Preferences(this);
        initThemeViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_selector);
        setTitle(R.string.header_select_theme);
    }

    /**
     * Id 0 is the network error, with OK and cancel listeners. Id 1 is the download prompt, with
     * OK, Cancel and cancel listeners. Other ids go to the base class. On Android 4.0 and later
     * both dialogs use the dark Holo theme.
     */
    @SuppressLint("NewApi")
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;

        switch (id)
        {
        case 0: // internet connection check fail,
            android.app.AlertDialog.Builder builder = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                builder = new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_DARK); // Android 4.0
            }
            else
            {
                builder = new android.app.AlertDialog.Builder(this); // Android 2.x
            }

            builder.setMessage(R.string.pop_internet_error);
            builder.setPositiveButton(R.string.com_ok, new ThemeResetConfirmListener(this));
            builder.setOnCancelListener(new ThemeResetCancelListener(this));

            dialog = builder.create();
            break;

        case 1: // theme apply/download check
            builder = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            {
                builder = new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_DARK); // Android 4.0
            }
            else
            {
                builder = new android.app.AlertDialog.Builder(this); // Android 2.x
            }

            builder.setMessage(R.string.pop_download_theme);
            builder.setPositiveButton(R.string.com_ok, new ThemeApplyConfirmListener(this));
            builder.setNegativeButton(R.string.com_cancel, new ThemeRestartClickListener(this));
            builder.setOnCancelListener(new ThemeSelectorCancelListener(this));

            dialog = builder.create();
            break;

        default:
            dialog = super.onCreateDialog(id);
        }

        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean isHandled = true;

        switch (item.getItemId())
        {
        // Up goes to MainActivity, reusing an existing instance and clearing the activities above
        // it, then finishes this screen.
        case android.R.id.home:
            playClickSound();
            final Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
            finish();
            break;

        default:
            isHandled = super.onOptionsItemSelected(item);
            break;
        }

        return isHandled;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each resume shows the saved theme again, so a value stored while the screen was hidden
        // is picked up.
        initThemeViews();
        FingerprintTracker.trackPageView(this);
    }

    /**
     * Theme 1 is saved and shown at once. Theme 2 is saved only when it is already downloaded;
     * otherwise a dialog opens, the screen falls through to showing theme 1, and theme_id keeps
     * its old value. Clicks from other views return with nothing changed.
     */
    public void themeButtonClicked(View v)
    {
        playClickSound();

        boolean isThemeApplyPossible = false;

        switch (v.getId())
        {
        case R.id.theme1_frame:
            FlurryAgent.logEvent("Use Theme 1");
            preferences.putInt("theme_id", 1);
            break;

        case R.id.theme2_frame:
            FlurryAgent.logEvent("Use Theme 2");
            // A missing flag counts as not downloaded here.
            if (preferences.getBoolean("is_theme2_downloaded", false) == false)
            {
                if (NetworkUtils.isConnected(this) == false) // check device connection
                {
                    showThemeDialog(0); // internet connection check fail,
                }
                else
                {
                    showThemeDialog(1); // theme apply/download check
                }
            }
            else
            {
                isThemeApplyPossible = true;
            }

            if (isThemeApplyPossible)
            {
                preferences.putInt("theme_id", 2);
                selectTheme(2);
                return;
            }
            break;

        default:
            return;
        }

        // Reached for theme 1, and for theme 2 when it is not yet downloaded.
        selectTheme(1);
    }
}
