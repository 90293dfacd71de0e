/*
 * Main remote screen. It applies the saved theme colour, loads a banner and an interstitial ad,
 * handles key presses through buttonClick and offers a rate prompt. Settings live in one private
 * SharedPreferences file named after the app_name string. SettingsActivity opens the same file and
 * writes the Rotation and Vibrate flags that onResume reads back. A theme pick from
 * ThemeDialogFragment recreates the activity, and the ThemeChanged flag saved in
 * onSaveInstanceState lets the new instance skip the rate prompt once. Key presses are counted to
 * space out interstitial shows, and a freshly loaded ad replaces each one that is shown.
 */
package cjv.remotecontrol.tvapp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class HomeActivity extends AppCompatActivity implements ThemeDialogFragment.IThemeSelectListener {

    private SharedPreferences sharedPreferences;
    private ProgressDialog progressDialog;
    private AdRequest adRequest;
    /**
     * Set when a theme pick recreates the activity, and carried across recreate in the saved state
     * bundle.
     */
    private boolean isThemeChanged;
    private boolean isVibrate;
    private Vibrator vibrator;
    /**
     * Counts key presses for ad spacing. It starts at 0 so the first key press may show an ad, and
     * it becomes 1 after each show.
     */
    private int count = 0;
    private InterstitialAd mInterstitialAd;

    private AdView mGoogleAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_remote);
        setSupportActionBar(findViewById(R.id.toolBar));
        init();
        // Read before the rate check so the instance recreated after a theme pick skips the
        // prompt.
        isThemeChanged = savedInstanceState != null && savedInstanceState.getBoolean("ThemeChanged");

        // The prompt appears on every creation, except one after a theme pick, until RATE NOW
        // stores FirstLaunch as false. LATER changes nothing.
        if (sharedPreferences.getBoolean("FirstLaunch", true) && !isThemeChanged)
            showRateDialog(getString(R.string.rate_alert));
        // Cleared so that a later save, such as on rotation without a new theme pick, stores false
        // and the prompt can appear again.
        isThemeChanged = false;

    }


    private void init() {
        mGoogleAdView = findViewById(R.id.adView);
        MobileAds.initialize(this, "");

        // This is the same file SettingsActivity opens, so the settings it writes are seen here.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // Defaults to 1. Any value outside 1 to 3 matches no case below and leaves the layout and
        // toolbar colours unchanged.
        int theme = sharedPreferences.getInt("Theme", 1);

        RelativeLayout relativeLayout = findViewById(R.id.main_container);
        Toolbar toolbar = findViewById(R.id.toolBar);

        switch (theme) {
            case 1:
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.bgColor1));
                toolbar.setBackgroundColor(getResources().getColor(R.color.bgColor1));
                break;
            case 2:
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.bgColor2));
                toolbar.setBackgroundColor(getResources().getColor(R.color.bgColor2));
                break;
            case 3:
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.bgColor3));
                toolbar.setBackgroundColor(getResources().getColor(R.color.bgColor3));
                break;
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Loaded during creation so it may be ready by the first key press, which buttonClick
        // checks with isLoaded.
        mInterstitialAd = new InterstitialAd(this);


        adRequest = new AdRequest.Builder().build();

        mInterstitialAd.setAdUnitId(AppUtility.HOME_INTERSTITIAL_AD_UNIT_ID);
        mInterstitialAd.loadAd(adRequest);

        loadAdView();

    }

    private void loadAdView() {
        // Not focusable, so focus moves skip the banner.
        mGoogleAdView.setFocusable(false);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mGoogleAdView.loadAd(adRequest);
    }

    @Override
    public void onThemeSelected(int themeIndex) {
        isThemeChanged = true;
        // recreate runs onSaveInstanceState and then onCreate again, which reapplies the theme
        // colour through init.
        recreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("ThemeChanged", isThemeChanged);
    }

    @Override
    protected void onResume() {
        // Read on each resume, so changes made in SettingsActivity take effect on return. A
        // checked Rotation locks the screen to portrait, and an unchecked one lets the system
        // choose.
        boolean isRotationEnabled = sharedPreferences.getBoolean("Rotation", false);
        isVibrate = sharedPreferences.getBoolean("Vibrate", false);
        if (isRotationEnabled)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onResume();
    }

    private void launchAppStoreToRate() {
        // The market: scheme opens this package's store listing. If no app can handle it,
        // startActivity throws and a toast is shown instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google play app not found!", Toast.LENGTH_LONG).show();
        }
    }

    public void buttonClick(View view) {
        // The 30 ms vibration starts on its own thread, and the click is handled without waiting
        // for it.
        if (isVibrate && vibrator.hasVibrator())
            new Thread(new Runnable() {
                @Override
                public void run() {

                    vibrator.vibrate(30);
                }
            }).start();


        // Settings opens SettingsActivity and cancel does nothing. Neither counts toward ads, but
        // every other view id counts as a key press.
        if (view.getId() == R.id.btn_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (view.getId() == R.id.btn_cancel) {

        } else {

            // Show an interstitial on the first key press and again after a run of presses
            if ((count == 0 || count >= 9) && mInterstitialAd.isLoaded()) {

                // Example: the ad is shown on press 1 and count becomes 1 after the increment.
                // Presses 2 to 9 pass, and press 10 sees count 9. An ad not yet loaded by then is
                // shown on the first press after it loads.
                mInterstitialAd.show();
                count = 0;
                // A shown InterstitialAd cannot be shown again, so a new one is built and loaded
                // for the next show.
                adRequest = new AdRequest.Builder().build();
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(AppUtility.HOME_INTERSTITIAL_AD_UNIT_ID);
                mInterstitialAd.loadAd(adRequest);
            }
            count++;
        }
    }

    public void selectTheme(View view) {
        ThemeDialogFragment themeDialogFragment = new ThemeDialogFragment();
        // The fragment reports a pick back through onThemeSelected, since this activity implements
        // IThemeSelectListener.
        themeDialogFragment.show(getSupportFragmentManager(), ThemeDialogFragment.class.getName());
    }

    private void showRateDialog(String message) {
        DialogUtility.showInteractiveAlertDialog(this, message, "Rate this app", "RATE NOW", "LATER", new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, String value) {
                if (buttonType == DialogUtility.IDialogButtonClickListener.POSITIVE_BUTTON_INDEX) {
                    launchAppStoreToRate();
                    // Stored after the store launch attempt. The attempt catches a missing store
                    // app, so the flag is saved either way.
                    sharedPreferences.edit().putBoolean("FirstLaunch", false).commit();
                }
            }
        });
    }
}
