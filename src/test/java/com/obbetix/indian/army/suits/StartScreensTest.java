/*
 * Checks the two start screens under Robolectric. The first screen counts app opens in preferences
 * and loads its banner on every open. Both screens route their buttons to the photo picker, the
 * gallery or store pages, show an exit dialog on back, and finish on a second press-again within
 * three seconds. Each test begins with the cached preferences dropped, and assertOpens pops the
 * next started intent to check where it leads.
 */
package com.obbetix.indian.army.suits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.obbetix.indian.army.suits.prefs.PrefsSingleton;
import com.obbetix.indian.army.suits.utils.AddUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Store pages are opened by implicit intents, so they are compared as the intent's data
     * string.
     */
    private static final String PUBLISHER_PAGE = "market://search?q=com.obbetix";
    private static final String REVIEW_PAGE = "market://details?id=com.obbetix.indian.army.suits";

    @Before
    public void freshPreferences() {
        PrefsSingleton.appPrefs = null;
    }

    private static void assertOpens(Activity from, String target) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Explicit intents are matched by component class name and implicit ones by data string,
        // so one helper covers both in-app screens and store pages.
        assertEquals(target, next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString());
    }

    @Test
    public void startScreenLoadsItsBannerAndCountsAppOpensUpToTheMaximum() {
        // Opens the start screen MAX_APP_COUNT+1 times. The stored count rises by one per open and
        // stays at MAX_APP_COUNT on the extra open; with a maximum of 5, for example, the counts
        // would read 1,2,3,4,5,5.
        for (int open = 1; open <= AddUtils.MAX_APP_COUNT + 1; open++) {
            Robolectric.buildActivity(StartActivity.class).setup();
            int count = PrefsSingleton.getInstances(RuntimeEnvironment.getApplication()).getIntegerPrefs("app_count", 0);
            assertEquals(Math.min(open, AddUtils.MAX_APP_COUNT), count);
        }
        // One "Ads" log per open shows the banner loads every time, including the open past the
        // cap.
        assertEquals(AddUtils.MAX_APP_COUNT + 1, ShadowLog.getLogsForTag("Ads").size());
    }

    @Test
    public void startScreenButtonsAndAppCardsOpenTheirTargets() {
        // Registers an installed package with a launcher activity, so that app card starts it
        // directly, while the other card, whose package is not registered, opens its store page.
        String installed = "com.astutezone.gunsounds";
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName(installed, installed + ".Main");
        // The activity and its MAIN/LAUNCHER filter are both needed for the package manager to
        // resolve a launch intent for the package.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.ivPlay).performClick();
        assertOpens(start, SelectImageActivity.class.getName());
        start.findViewById(R.id.ivMyCreation).performClick();
        assertOpens(start, GalleryActivity.class.getName());
        start.findViewById(R.id.ivMore).performClick();
        assertOpens(start, PUBLISHER_PAGE);
        start.findViewById(R.id.cvFaceSwape).performClick();
        assertOpens(start, "market://details?id=com.astutezone.facechanger");
        start.findViewById(R.id.cvGunSounds).performClick();
        assertOpens(start, launcher.getClassName());
    }

    @Test
    public void backShowsTheExitDialogOnBothStartScreens() {
        for (Class<? extends Activity> screen : new Class[]{StartActivity.class, StartNewActivity.class}) {
            Activity start = Robolectric.buildActivity(screen).setup().get();
            // Back is pressed once per button, each time showing a fresh dialog. Positive opens
            // the publisher page and neutral opens the review page, and both leave the screen
            // running; negative comes last and finishes the screen.
            int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE};
            String[] pages = {PUBLISHER_PAGE, REVIEW_PAGE};
            for (int i = 0; i < buttons.length; i++) {
                start.onBackPressed();
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                dialog.getButton(buttons[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(dialog.isShowing());
                if (i < pages.length) {
                    assertOpens(start, pages[i]);
                    assertFalse(start.isFinishing());
                }
            }
            assertTrue(start.isFinishing());
        }
    }

    @Test
    public void pressAgainExitsOnlyOnASecondPressWithinThreeSeconds() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartNewActivity startNew = Robolectric.buildActivity(StartNewActivity.class).setup().get();
        start.pressAGain();
        startNew.pressAGain();
        // After a first press on each screen, 3001 ms pass, which is beyond the three-second
        // window. The next press therefore counts as a first press again and finishes neither
        // screen, while the press right after it falls inside the window and finishes both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        start.pressAGain();
        startNew.pressAGain();
        assertFalse(start.isFinishing() || startNew.isFinishing());
        start.pressAGain();
        startNew.pressAGain();
        assertTrue(start.isFinishing() && startNew.isFinishing());
    }

    @Test
    public void secondStartScreenButtonsOpenTheirTargets() {
        StartNewActivity start = Robolectric.buildActivity(StartNewActivity.class).setup().get();
        start.findViewById(R.id.iv_start).performClick();
        assertOpens(start, SelectImageActivity.class.getName());
        start.findViewById(R.id.iv_gallery_start).performClick();
        assertOpens(start, GalleryActivity.class.getName());
        start.findViewById(R.id.iv_rate_us).performClick();
        assertOpens(start, REVIEW_PAGE);
        start.findViewById(R.id.iv_more_apps).performClick();
        assertOpens(start, PUBLISHER_PAGE);
    }
}
