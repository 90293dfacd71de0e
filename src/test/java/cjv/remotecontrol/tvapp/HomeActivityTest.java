/*
 * Drives HomeActivity under Robolectric and checks what it does with the shared preferences file
 * named by app_name. Theme picks the screen and toolbar colour, FirstLaunch controls the rate
 * prompt, and Rotation and Vibrate take effect on resume. Key presses are checked for the activity
 * they start and for how often a full-screen ad is shown, counted through the log lines
 * InterstitialAd.show() writes under its tag. Tests that are not about the rate prompt store
 * FirstLaunch false first, so the prompt does not open over the screen.
 */
package cjv.remotecontrol.tvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The same file ThemeDialogFragment writes Theme into; each test seeds or reads its keys here.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    @Test
    public void savedThemeColoursScreenAndToolbar() {
        preferences.edit().putInt("Theme", 2).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Theme 2 must map to bgColor2 for both the main container and the toolbar.
        int colour = home.getResources().getColor(R.color.bgColor2);
        assertEquals(colour, background(home.findViewById(R.id.main_container)));
        assertEquals(colour, background(home.findViewById(R.id.toolBar)));
        assertNotNull(home.getSupportActionBar());
    }

    @Test
    public void rateNowOpensStoreAndStopsThePrompt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no FirstLaunch key stored, setup alone is expected to open the rate prompt, so the
        // latest dialog is that prompt.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.rate_alert), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click handling posted to the main looper before its effects are checked.
        ShadowLooper.idleMainLooper();

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=cjv.remotecontrol.tvapp", store.getDataString());
        // getBoolean defaults to true, so this passes only if the prompt wrote false.
        assertFalse(preferences.getBoolean("FirstLaunch", true));

        // Clears the remembered dialog, so a null below shows the second launch opened none.
        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateNowWithoutStoreShowsToast() {
        // Makes startActivity fail when nothing resolves the intent, as with no store app
        // installed; the prompt is then expected to show a toast and still write FirstLaunch
        // false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("Google play app not found!", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.getBoolean("FirstLaunch", true));
    }

    @Test
    public void laterKeepsThePrompt() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Later must leave the key absent, so the prompt comes back on the next launch.
        assertFalse(preferences.contains("FirstLaunch"));
    }

    @Test
    public void keysOpenSettingsIgnoreCancelAndPaceTheInterstitial() {
        preferences.edit().putBoolean("FirstLaunch", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_cancel).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0, adsShown());

        // The first press shows an ad and the next one comes only at the tenth: the count is 1
        // after presses 1 to 9 and 2 after press 10.
        for (int press = 1; press <= 10; press++) {
            home.findViewById(R.id.btn_power).performClick();
            assertEquals("after press " + press, press < 10 ? 1 : 2, adsShown());
        }
    }

    @Test
    public void interstitialNotLoadedByPressTenShowsOnceLoaded() {
        preferences.edit().putBoolean("FirstLaunch", false).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int press = 1; press <= 9; press++)
            home.findViewById(R.id.btn_power).performClick();
        // A fresh ad that never had loadAd called reports isLoaded false; it replaces the
        // activity's field by name, so renaming mInterstitialAd breaks this test.
        InterstitialAd slow = new InterstitialAd(home);
        ReflectionHelpers.setField(home, "mInterstitialAd", slow);

        home.findViewById(R.id.btn_power).performClick();
        // Press 10 finds the ad unloaded and shows nothing; once loaded, press 11 shows it, so the
        // due ad is held over to a later press rather than dropped.
        assertEquals(1, adsShown());
        slow.loadAd(null);
        home.findViewById(R.id.btn_power).performClick();
        assertEquals(2, adsShown());
    }

    @Test
    public void rotationAndVibrateApplyOnResume() throws InterruptedException {
        preferences.edit().putBoolean("FirstLaunch", false).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // With Rotation unset the orientation stays unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.getRequestedOrientation());

        preferences.edit().putBoolean("Rotation", true).putBoolean("Vibrate", true).commit();
        // Preferences written after start apply only once the activity passes through pause and
        // resume.
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());

        home.findViewById(R.id.btn_up).performClick();
        Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
        // Polls up to 500 times at 10 ms, about 5 s, because the 30 ms vibration need not be
        // recorded by the time performClick returns.
        for (int i = 0; i < 500 && shadowOf(vibrator).getMilliseconds() == 0; i++)
            Thread.sleep(10);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void themePickStoresThemeAndRecreatesInItsColour() {
        preferences.edit().putBoolean("FirstLaunch", false).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.btn_theme).performClick();
        // Lets the dialog fragment commit and show its dialog.
        ShadowLooper.idleMainLooper();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();

        // With a default of 1, a missing write fails this check.
        assertEquals(3, preferences.getInt("Theme", 1));
        HomeActivity recreated = controller.get();
        assertEquals(recreated.getResources().getColor(R.color.bgColor3), background(recreated.findViewById(R.id.main_container)));
    }

    /**
     * Fails with ClassCastException if the view's background is not a plain colour.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * InterstitialAd.show() logs one line per call, so the number of lines under its tag is the
     * number of ads shown.
     */
    private static int adsShown() {
        return ShadowLog.getLogsForTag(InterstitialAd.TAG).size();
    }
}
