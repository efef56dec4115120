// Stand-in for the ad service's banner sizes: an ad service is not rebuilt here.
package com.google.android.gms.ads;

public class AdSize {
	/** The wide banner for large screens in portrait, in dp. */
	public static final AdSize LEADERBOARD = new AdSize(728, 90);
	/** The phone banner, in dp. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	/**
	 * Package-private here, unlike the library's public constructor.
	 */
	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
