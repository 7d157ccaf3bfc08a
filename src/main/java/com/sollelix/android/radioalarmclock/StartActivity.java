/*
 * Splash screen shown at launch. On the first run only, it copies bundled raw resources into app
 * storage: a country list into a private file, and two database parts, joined in order, into
 * radioalarm.db. It then seeds favorites and last-played data, sets sleep-timer defaults and
 * clears the first-run flag. Every launch sets start_with_radio and starts InitService. Each
 * resume schedules StartRedirectRunnable after one second, and onActivityResult moves on to
 * MainActivity and closes this screen.
 */
package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.tracking.FingerprintTracker;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.CountryLookup;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class StartActivity extends Activity
{
    /**
     * True when the integer resource is_free equals 1. It is set in onCreate and decides whether
     * the looked-up country is used when seeding favorites.
     */
    boolean isFree;
    private View introImage;
    InterstitialAd interstitialAd;

    /**
     * Turns an ad error code from 0 to 3 into readable text; any other code leaves the reason
     * empty.
     */
    static String getErrorReason(int errorCode)
    {
        String reason = "";
        switch (errorCode)
        {
        case 0:
            reason = "Internal error";
            break;
        case 1:
            reason = "Invalid request";
            break;
        case 2:
            reason = "Network Error";
            break;
        case 3:
            reason = "No fill";
            break;
        }
        return reason;
    }
    
    /**
     * Each call replaces the field with a new ad whose listener holds this activity. loadAd only
     * starts the request, and results arrive through StartAdListener.
     */
    public final void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.adMob_interstitial_id));
        interstitialAd.setAdListener(new StartAdListener(this));
        
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }



    /**
     * Any returning activity, whatever its codes, sends the user on to MainActivity with a
     * vertical slide. The splash then finishes, so Back does not come back to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        overridePendingTransition(R.anim.slide_in_vertical, R.anim.hold);
        final Intent mainIntent = new Intent(this, MainActivity.class);
        StartActivity.this.startActivity(mainIntent);
        finish();
    }

    /**
     * Left empty so Back is ignored while the splash is up.
     */
    @Override
    public void onBackPressed()
    {
    }

    private int                     counter     = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);

        introImage = findViewById(R.id.radio_intro_image);

        Preferences pref = new Preferences(this.getApplicationContext());

        isFree = getResources().getInteger(R.integer.is_free) == 1;

        // Everything in this block runs once per install, because the flag is cleared further
        // down, after the copies and seeding.
        if (pref.getBoolean("is_first_run_app", true))
        {
            // Country list copy
            Resources resources = getResources();

            InputStream input = null;
            FileOutputStream fout = null;

            // The inner finally closes both streams. The outer catch logs any failure, including
            // one from close, and startup goes on without the country list.
            try
            {
                try
                {
                    input = resources.openRawResource(R.raw.country_code);
                    fout = this.openFileOutput("COUNTRY_LIST", MODE_PRIVATE);

                    byte[] buf = new byte[1024];
                    int len;

                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((len = input.read(buf)) != -1)
                    {
                        fout.write(buf, 0, len);
                    }
                }
                finally
                {
                    if (input != null)
                    {
                        input.close();
                    }
                    if (fout != null)
                    {
                        fout.close();
                    }
                }
            }
            catch (Exception e)
            {
                DebugLogger.error("StartActivity", e);
            }


            //
            // Database copy
            ChannelDatabase cdb = new ChannelDatabase(this.getApplicationContext());
            // The channel database is opened once before its file at getDatabasePath is
            // overwritten by the raw copy below.
            cdb.open().getChannelCount();


            // copy db
            InputStream dbInA = this.getResources().openRawResource(R.raw.radioalarm_a); // db값
            InputStream dbInB = this.getResources().openRawResource(R.raw.radioalarm_b); // db값

            File dbOut = this.getDatabasePath("radioalarm.db");
            FileOutputStream fileOut = null;

            try
            {
                fileOut = new FileOutputStream(dbOut);

                byte[] buf = new byte[1024];
                int len;

                // The two raw parts are written back to back into one file, A first and then B, so
                // the order of these two loops fixes the byte order of the result.
                while ((len = dbInA.read(buf)) > 0)
                {
                    fileOut.write(buf, 0, len);
                }

                while ((len = dbInB.read(buf)) > 0)
                {
                    fileOut.write(buf, 0, len);
                }

                fileOut.flush();
            }
            catch (IOException e)
            {
                DebugLogger.error("StartActivity", e);
            }
            finally
            {
                // Each stream is closed in its own try, so one failing close does not stop the
                // others from closing.
                if (dbInA != null)
                {
                    try
                    {
                        dbInA.close();
                    }
                    catch (IOException e)
                    {
                        DebugLogger.error("StartActivity", e);
                    }
                }

                if (dbInB != null)
                {
                    try
                    {
                        dbInB.close();
                    }
                    catch (IOException e)
                    {
                        DebugLogger.error("StartActivity", e);
                    }
                }

                if (fileOut != null)
                {
                    try
                    {
                        fileOut.close();
                    }
                    catch (IOException e)
                    {
                        DebugLogger.error("StartActivity", e);
                    }
                }
            }


            ChannelDatabase channelDb = new ChannelDatabase(getApplicationContext());
            String country = CountryLookup.getCountryName(getApplicationContext());
            // Free builds drop the looked-up country before seeding favorites.
            country = isFree?"":country;
            // Adds the top channels to favorites, as many as the integer resource
            // initialze_favorites_count gives.
            channelDb.open().addTopChannelsToFavorites(country, getResources().getInteger(R.integer.initialze_favorites_count));
            channelDb.open().saveLastPlayed();

            // Copy errors above are only logged, so this flag is cleared even when a copy did not
            // complete.
            pref.putBoolean("is_first_run_app", false);
            new ChannelDatabase(getApplicationContext()).close();

            final String defaultSleepSound = getResources().getString(R.string.sleeptimer_default_sound_1);
            pref.putInt("sleep_timer_sound_id_key", 1);
            pref.putString("sleep_timer_sound_name_key", defaultSleepSound);
            pref.putInt("sleep_timer_sound_type_key", 0);
        }

        // Set on every launch, not only the first.
        pref.putBoolean("start_with_radio", true);
        startService(new Intent(this, InitService.class));
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        final Handler handler = new Handler();
        // A new runnable is posted 1000 ms later on each resume, so returning to this screen
        // schedules another one.
        handler.postDelayed(new StartRedirectRunnable(this), 1000);

        FingerprintTracker.trackPageView(this);
    }
}
