/*
 * Keeps a launch counter and the first launch time in a private preferences file. app_launched is
 * called once per launch: it updates both values and opens the rating dialog once both thresholds
 * are met. The dialog's buttons then write back into the same file, either to reset the count or
 * to stop the prompt.
 */
package com.DalveBex.tsunamirun;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating once the game was launched LAUNCHES_UNTIL_PROMPT times and first launched at
 * least DAYS_UNTIL_PROMPT days ago. "Later" starts the launch count over; "No, thanks" and "Rate"
 * stop the prompt for good.
 */
public class AppRater {
    private static final String PREFERENCES = "apprater";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_firstlaunch";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";

    private static final int LAUNCHES_UNTIL_PROMPT = 7;
    private static final int DAYS_UNTIL_PROMPT = 3;

    public static void app_launched(final Context pContext) {
        final SharedPreferences prefs = pContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Once the flag is set, nothing is counted or stored any more, so the counter stays where
        // it stopped.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) return;

        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
        // A stored 0 means no first launch has been recorded yet. The current time is kept from
        // then on and is never rewritten, not even by Later.
        if (firstLaunch == 0) firstLaunch = System.currentTimeMillis();
        prefs.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).commit();

        // Both conditions must hold. With 7 and 3, a seventh launch on the first day shows
        // nothing, and the prompt waits for a launch at least 3 × 86,400,000 = 259,200,000 ms
        // after the first; the 24L keeps this product in long arithmetic.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(pContext, prefs);
        }
    }

    private static void showRateDialog(final Context pContext, final SharedPreferences pPrefs) {
        new AlertDialog.Builder(pContext)
            .setTitle("Rate this game")
            .setMessage("If you enjoy this game, please take a moment to rate it. Thanks for your support!")
            .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface pDialog, int pWhich) {
                    pPrefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                    pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pContext.getPackageName())));
                }
            })
            .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface pDialog, int pWhich) {
                    // Only the count is cleared and the first launch time stays, so the prompt
                    // comes back after 7 more launches and the day condition is already met.
                    pPrefs.edit().putLong(LAUNCH_COUNT, 0).commit();
                }
            })
            .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface pDialog, int pWhich) {
                    pPrefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                }
            })
            .show();
    }
}
