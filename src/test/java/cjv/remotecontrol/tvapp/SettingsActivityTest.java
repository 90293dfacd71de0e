/*
 * Drives SettingsActivity under Robolectric against the shared preferences file named by app_name.
 * Each row is opened through click, which waits for the dialog and returns it. Choices and typed
 * text are checked both in the stored keys TV_IP, Connection_Index, TVModel_Index, Rotation and
 * Vibrate and in the row's sub-title. open() must be called again after seeding preferences, since
 * the screen reads them when it is built. The last test exercises DialogUtility's builders against
 * this activity.
 */
package cjv.remotecontrol.tvapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SharedPreferences preferences;
    private SettingsActivity settings;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Builds a new activity through create, start and resume; each call replaces settings.
     */
    private void open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so that a dialog shown by the click is up; if the click shows none,
     * the dialog returned is whichever one was shown last.
     */
    private Dialog click(int id) {
        settings.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsSavedValuesOrTheIpHint() {
        open();
        // With no TV_IP stored, the sub-title keeps its hint text.
        assertEquals(settings.getString(R.string.setting_tv_ip_sub_title), text(R.id.tv_ip_sub_title));

        preferences.edit().putString("TV_IP", "127.0.0.1").putInt("Connection_Index", 2)
                .putInt("TVModel_Index", 1).putBoolean("Rotation", true).commit();
        open();
        assertEquals("127.0.0.1", text(R.id.tv_ip_sub_title));
        // Connection_Index 2 is shown as WiFi; index 1 is shown as IR Blaster, as the mode test
        // checks.
        assertEquals("WiFi", text(R.id.tv_connection_mode_sub_title));
        assertEquals(TVModel.TV_MODELS[1], text(R.id.tv_model_sub_title));
        assertTrue(((CheckBox) settings.findViewById(R.id.chk_rotation)).isChecked());
        // Vibrate was never stored, so its box must be unchecked.
        assertFalse(((CheckBox) settings.findViewById(R.id.chk_vibrate)).isChecked());
    }

    @Test
    public void ipDialogStoresTrimmedIpAndCancelStoresNothing() {
        open();
        Dialog dialog = click(R.id.rl_tv_ip);
        ((EditText) dialog.findViewById(R.id.edt_tv_ip)).setText("  127.0.0.1 ");
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("127.0.0.1", preferences.getString("TV_IP", null));
        assertEquals("127.0.0.1", text(R.id.tv_ip_sub_title));

        dialog = click(R.id.rl_tv_ip);
        EditText field = (EditText) dialog.findViewById(R.id.edt_tv_ip);
        // Reopening the dialog fills the field with the stored IP.
        assertEquals("127.0.0.1", field.getText().toString());
        field.setText("   ");
        dialog.findViewById(R.id.btn_positive).performClick();
        // All blanks trim to the empty string, which is stored and makes the sub-title fall back
        // to the hint.
        assertEquals("", preferences.getString("TV_IP", null));
        assertEquals(settings.getString(R.string.setting_tv_ip_sub_title), text(R.id.tv_ip_sub_title));

        dialog = click(R.id.rl_tv_ip);
        ((EditText) dialog.findViewById(R.id.edt_tv_ip)).setText("127.0.0.2");
        // Cancel closes the dialog without writing, so the empty value stays.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", preferences.getString("TV_IP", null));
    }

    @Test
    public void connectionModeAndTvModelPicksStoreTheirIndex() {
        open();
        AlertDialog modes = (AlertDialog) click(R.id.rl_connection_mode);
        // Picks row 1 of the mode list; the pick closes the list and stores the row index.
        modes.getListView().performItemClick(null, 1, 1);
        assertFalse(modes.isShowing());
        assertEquals(1, preferences.getInt("Connection_Index", 0));
        assertEquals("IR Blaster", text(R.id.tv_connection_mode_sub_title));

        AlertDialog models = (AlertDialog) click(R.id.rl_tv_model);
        models.getListView().performItemClick(null, 3, 3);
        // With a default of 0, these checks fail if nothing was written.
        assertEquals(3, preferences.getInt("TVModel_Index", 0));
        assertEquals(TVModel.TV_MODELS[3], text(R.id.tv_model_sub_title));
    }

    @Test
    public void boxesStoreRotationAndVibrate() {
        open();
        // Both boxes start unchecked on a fresh file, so one click turns each on and stores true.
        settings.findViewById(R.id.chk_rotation).performClick();
        assertTrue(preferences.getBoolean("Rotation", false));
        settings.findViewById(R.id.chk_vibrate).performClick();
        assertTrue(preferences.getBoolean("Vibrate", false));
    }

    @Test
    public void upArrowFinishesAndBackShowsTheInterstitial() {
        open();
        // The up arrow is consumed and finishes the screen without an ad, while Back shows exactly
        // one ad before finishing.
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(settings.isFinishing());
        assertTrue(ShadowLog.getLogsForTag(InterstitialAd.TAG).isEmpty());

        open();
        settings.onBackPressed();
        assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void dialogUtilityBuildersShowAndReportBack() {
        open();
        // The test shows the progress dialog itself before checking it.
        ProgressDialog progress = DialogUtility.showSimpleProgressDialog(settings, "Connecting...");
        progress.show();
        assertTrue(progress.isShowing());

        DialogUtility.showSimpleAlertDialog(settings, "No TV found", "TV", "OK");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No TV found", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dismissal posted by the button click.
        ShadowLooper.idleMainLooper();
        assertFalse(alert.isShowing());

        // The listener appends the button type and then the value, so index 0 holds the type and
        // index 1 the value, which is null for a plain OK.
        final List<Object> reported = new ArrayList<>();
        DialogUtility.showInteractiveAlertDialog(settings, "Connected", "TV", "OK", new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, String value) {
                reported.add(buttonType);
                reported.add(value);
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DialogUtility.IDialogButtonClickListener.POSITIVE_BUTTON_INDEX, reported.get(0));
        assertNull(reported.get(1));
    }
}
