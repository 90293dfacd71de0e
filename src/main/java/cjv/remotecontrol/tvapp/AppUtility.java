/*
 * Holds the ad unit ids that HomeActivity and SettingsActivity give to their interstitial ads.
 */
package cjv.remotecontrol.tvapp;

public class AppUtility {
	public static final String HOME_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	public static final String SETTINGS_INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
}
