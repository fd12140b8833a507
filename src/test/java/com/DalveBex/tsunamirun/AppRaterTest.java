/*
 * Checks when AppRater asks for a rating by seeding its SharedPreferences with a launch count and
 * a first-launch time before it runs. Six stored launches and a first launch just over three days
 * back make the next launch show one dialog, and after "No, thanks" a further launch must show
 * none. Twenty launches just under three days back, or five launches thirty days back, show
 * nothing, and each call adds one launch.
 */
package com.DalveBex.tsunamirun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * One day in milliseconds, the unit of System.currentTimeMillis.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SharedPreferences prefs(final long pLaunches, final long pFirstLaunch) {
        final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // commit writes at once, so AppRater reads these values on its next call.
        prefs.edit().putLong("launch_count", pLaunches).putLong("date_firstlaunch", pFirstLaunch).commit();
        return prefs;
    }

    @Test
    public void seventhLaunchAfterThreeDaysAsksUntilNever() throws Exception {
        prefs(6, System.currentTimeMillis() - 3 * DAY - 60000);
        final Start game = new Start().launch(MainActivity.class);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        game.pressDialogButton("No, thanks");
        AppRater.app_launched(game.activity());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void launchesAloneOrDaysAloneDoNotAsk() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SharedPreferences prefs = prefs(20, System.currentTimeMillis() - 3 * DAY + 60000);
        AppRater.app_launched(activity);
        assertNull(ShadowDialog.getLatestDialog());
        prefs(5, System.currentTimeMillis() - 30 * DAY);
        AppRater.app_launched(activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(6, prefs.getLong("launch_count", 0));
    }
}
