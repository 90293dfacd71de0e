/*
 * Walks the path from splash to remote. Next on the splash opens the setup screen, and holding the
 * setup's power button for 3 s adds the loading screen. The loading screen offers Start after 2 s,
 * which opens the home screen. Time is moved forward with idleMainLooper rather than waited for.
 */
package cjv.remotecontrol.tvapp;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// SetupFragment times the press with System.currentTimeMillis(); instrumenting the app's package
// lets Robolectric's paused clock pass the 3 s hold.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cjv.remotecontrol.tvapp")
public class SplashSetupLoadingTest {

    @Test
    public void nextOpensSetupAndFinishesSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.btn_next).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RemoteSetupActivity.class.getName(), next.getComponent().getClassName());
        // The splash is expected to finish once it starts setup.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void holdingPowerThreeSecondsAddsLoadingScreen() {
        RemoteSetupActivity setup = Robolectric.buildActivity(RemoteSetupActivity.class).setup().get();
        View power = setup.findViewById(R.id.btnMainPower);
        TextView status = (TextView) setup.findViewById(R.id.txtCurrentStatus);
        String loadingTag = LoadingRemoteFragment.class.getName();

        // A press down shows Wait... while the hold is being timed.
        touch(power, MotionEvent.ACTION_DOWN);
        assertEquals("Wait...", status.getText().toString());
        // 2900 ms is short of the 3000 ms hold, so lifting here must restore the pointing hint and
        // add no loading screen.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        touch(power, MotionEvent.ACTION_MOVE);
        touch(power, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
        assertNull(setup.getSupportFragmentManager().findFragmentByTag(loadingTag));
        assertEquals("Point your phone on TV", status.getText().toString());

        touch(power, MotionEvent.ACTION_DOWN);
        // A full 3 s hold: the loading screen is expected to appear on the following move event,
        // before any lift, as the only back stack entry.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        touch(power, MotionEvent.ACTION_MOVE);
        ShadowLooper.idleMainLooper();
        assertNotNull(setup.getSupportFragmentManager().findFragmentByTag(loadingTag));
        assertEquals(1, setup.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void loadingShowsStartAfterTwoSecondsAndStartOpensRemote() {
        RemoteSetupActivity setup = Robolectric.buildActivity(RemoteSetupActivity.class).setup().get();
        // Added with commitNow and no back stack, so its views exist at once for the lookups
        // below.
        setup.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new LoadingRemoteFragment()).commitNow();
        TextView message = (TextView) setup.findViewById(R.id.txtMessage);
        View start = setup.findViewById(R.id.btnStart);
        assertEquals(View.GONE, start.getVisibility());

        // After 2 s the success message replaces the spinner and Start appears.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Program Loaded Successfully.", message.getText().toString());
        assertEquals(View.GONE, setup.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        Intent next = shadowOf(setup).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Start opens HomeActivity and finishes setup.
        assertTrue(setup.isFinishing());
    }

    private static void touch(View view, int action) {
        // uptimeMillis follows Robolectric's main looper clock, so events sent after idling carry
        // the advanced time; down time and event time are both now, at point 0,0.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }
}
