/*
 * Settings screen that reads and writes the same private SharedPreferences file HomeActivity uses:
 * TV IP, connection mode index, TV model index, and the Rotation and Vibrate flags. Row clicks
 * open DialogUtility dialogs whose callbacks update the field, the subtitle text and the stored
 * preference together. Checkbox changes are stored directly. Indices are stored rather than labels
 * and are turned back into text through CONNECTION_MODE_DATA and TVModel.TV_MODELS, so the order
 * of those arrays must not change. An interstitial is loaded on creation and shown, if ready, when
 * back is pressed.
 */
package cjv.remotecontrol.tvapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    private SharedPreferences preferences;
    private String ipValue;
    private TextView tvTvIpValue;
    private TextView tvConnectionMode;
    private TextView tvModel;

    private CheckBox chkRotation;
    private CheckBox chkVibrate;
    /**
     * Index into CONNECTION_MODE_DATA, also passed to the dialog as the preselected row.
     */
    private int currentModeIndex;
    /**
     * Index into TVModel.TV_MODELS, used the same way.
     */
    private int currentTvModelIndex;

    private ProgressDialog progressDialog;
    private AdRequest adRequest;
    private AdView adView;
    /**
     * Positions 0 to 2 are the values saved under Connection_Index.
     */
    private final String[] CONNECTION_MODE_DATA = {"IR Port", "IR Blaster", "WiFi"};

	private InterstitialAd mInterstitialAd;
    private AdView mGoogleAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The up arrow is handled in onOptionsItemSelected by finish, which bypasses onBackPressed
        // and so never shows the interstitial.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        // loadInterstitial also loads the banner, through loadAdBanner.
        loadInterstitial();
    }

    private void loadAdBanner() {

        mGoogleAdView = findViewById(R.id.adView);
        mGoogleAdView.setFocusable(false);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mGoogleAdView.loadAd(adRequest);

    }
    private void loadInterstitial() {
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AppUtility.SETTINGS_INTERSTITIAL_AD_UNIT_ID);
        mInterstitialAd.loadAd(adRequest);
        loadAdBanner();
    }

    private void init() {
        preferences = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        // null when no IP has been saved yet.
        ipValue = preferences.getString("TV_IP", null);
        // Both indices default to 0, the first entry of each array.
        currentModeIndex = preferences.getInt("Connection_Index", 0);
        currentTvModelIndex = preferences.getInt("TVModel_Index", 0);

        tvTvIpValue = findViewById(R.id.tv_ip_sub_title);
        tvConnectionMode = findViewById(R.id.tv_connection_mode_sub_title);
        tvModel = findViewById(R.id.tv_model_sub_title);
        adView = findViewById(R.id.adView);
        chkRotation = findViewById(R.id.chk_rotation);
        chkVibrate = findViewById(R.id.chk_vibrate);

        findViewById(R.id.rl_tv_ip).setOnClickListener(this);
        findViewById(R.id.rl_tv_model).setOnClickListener(this);
        findViewById(R.id.rl_connection_mode).setOnClickListener(this);

        // The stored index is used directly as an array position, so it must lie within the array.
        tvConnectionMode.setText(CONNECTION_MODE_DATA[currentModeIndex]);
        tvModel.setText(TVModel.TV_MODELS[currentTvModelIndex]);

        // A null or blank IP shows the placeholder subtitle instead.
        if (ipValue != null && ipValue.trim().length() > 0)
            tvTvIpValue.setText(ipValue);
        else
            tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));

        boolean vibrateValue = preferences.getBoolean("Vibrate", false);
        boolean rotation = preferences.getBoolean("Rotation", false);
        chkVibrate.setChecked(vibrateValue);
        chkRotation.setChecked(rotation);

        // Listeners are attached after setChecked, so restoring the saved state does not trigger a
        // write.
        chkRotation.setOnCheckedChangeListener(this);
        chkVibrate.setOnCheckedChangeListener(this);
    }

    private void showIPAddressDialog() {
        // A null message leaves the dialog without one, and the current ipValue is prefilled.
        DialogUtility.showIPDialog(this, null, "TV IP Address", "OK", "CANCEL", ipValue, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, String value) {
                if (buttonType == DialogUtility.IDialogButtonClickListener.POSITIVE_BUTTON_INDEX) {
                    // The dialog trims the value. A blank entry is saved as an empty string, not
                    // removed, and still shows the placeholder.
                    ipValue = value;
                    if (ipValue != null && ipValue.trim().length() > 0)
                        tvTvIpValue.setText(ipValue);
                    else
                        tvTvIpValue.setText(getText(R.string.setting_tv_ip_sub_title));

                    // commit writes synchronously, so the value is on disk before the callback
                    // returns.
                    preferences.edit().putString("TV_IP", ipValue).commit();
                }
            }
        });
    }

    private void showConnectionModeDialog() {
        DialogUtility.showConnectionModeDialog(this, "Select Connection Mode", "CANCEL", CONNECTION_MODE_DATA, currentModeIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, String value) {
                if (buttonType == DialogUtility.IDialogButtonClickListener.POSITIVE_BUTTON_INDEX) {
                    // The value is the row index as text, so "1" becomes 1 and the subtitle shows
                    // "IR Blaster".
                    currentModeIndex = Integer.valueOf(value);
                    preferences.edit().putInt("Connection_Index", Integer.valueOf(value)).commit();
                    tvConnectionMode.setText(CONNECTION_MODE_DATA[Integer.valueOf(value)]);
                }
            }
        });
    }

    private void showTvModelDialog() {
        DialogUtility.showConnectionModeDialog(this, "Select TV Model", "CANCEL", TVModel.TV_MODELS, currentTvModelIndex, new DialogUtility.IDialogButtonClickListener() {
            @Override
            public void onButtonClick(int buttonType, String value) {
                if (buttonType == DialogUtility.IDialogButtonClickListener.POSITIVE_BUTTON_INDEX) {
                    // Same as the connection mode dialog, with TV_MODELS as the list and
                    // TVModel_Index as the key.
                    currentTvModelIndex = Integer.valueOf(value);
                    preferences.edit().putInt("TVModel_Index", Integer.valueOf(value)).commit();
                    tvModel.setText(TVModel.TV_MODELS[Integer.valueOf(value)]);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
		if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        // The activity finishes whether or not an ad was shown.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The three row ids were registered in init. Any other id is ignored.
        switch (view.getId()) {
            case R.id.rl_connection_mode:
                showConnectionModeDialog();
                break;
            case R.id.rl_tv_ip:
                showIPAddressDialog();
                break;
            case R.id.rl_tv_model:
                showTvModelDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each checkbox writes its own key at once. HomeActivity reads both in onResume.
        switch (compoundButton.getId()) {
            case R.id.chk_rotation:
                preferences.edit().putBoolean("Rotation", isChecked).commit();
                break;
            case R.id.chk_vibrate:
                preferences.edit().putBoolean("Vibrate", isChecked).commit();
                break;
        }
    }
}
