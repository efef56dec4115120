/*
 * Keeps build-wide settings in package-visible fields read through getters; only their
 * initializers set them here, and tests assign flavor directly.
 */
package melvetix.directivity_error;

import android.app.Application;

/**
 * The manifest's Application: holds what a build sets for the whole app. flavor is "GOOGLE" unless
 * a flavor build sets "AMAZON", "SAMSUNG" or "NOKIAX".
 */
public class global_var extends Application {
	String flavor = "GOOGLE";
	String adUnitId = "banner";
	boolean adsEnabled = true;

	public String getFlavor() {
		return flavor;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public boolean isAdsEnabled() {
		return adsEnabled;
	}
}
