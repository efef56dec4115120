/*
 * Every conversion passes through rc: each calcFrom method first turns its input into rc, then
 * derives the other values from it with the shared helpers. calcFromCdRc reads only cd and rc, so
 * rc must be current before it runs.
 */
package melvetix.directivity_error;

/**
 * Converts between reflection coefficient (RC), return loss (RL, dB), VSWR and mismatch loss (ML,
 * dB), and gives the range of each that a coupler of directivity cd (dB) leaves on a measured RC.
 * MainActivity sets the input field and then calls the matching calcFrom method.
 */
public class MismatchCalculator {
	double cd;
	double rc;
	double rl;
	double vswr;
	double ml;

	/**
	 * Written only by calcFromCdRc; the other calcFrom methods leave these eight bounds as they
	 * were.
	 */
	double rcMin;
	double rcMax;
	double rlMin;
	double rlMax;
	double vswrMin;
	double vswrMax;
	double mlMin;
	double mlMax;

	// "0.0 -" keeps RC 1 (RL) and RC 0 (ML) at 0 rather than -0, which would show as "-0".
	private static double rlOf(double rc) {
		return 0.0 - 20.0 * Math.log10(rc);
	}

	private static double vswrOf(double rc) {
		return (1.0 + rc) / (1.0 - rc);
	}

	private static double mlOf(double rc) {
		return 0.0 - 10.0 * Math.log10(1.0 - rc * rc);
	}

	public void calcFromRc() {
		rl = rlOf(rc);
		vswr = vswrOf(rc);
		ml = mlOf(rc);
	}

	public void calcFromVswr() {
		// VSWR 1.5 gives 0.5 / 2.5 = 0.2.
		rc = (vswr - 1.0) / (vswr + 1.0);
		rl = rlOf(rc);
		ml = mlOf(rc);
	}

	public void calcFromRl() {
		rc = Math.pow(10, -rl / 20.0);
		vswr = vswrOf(rc);
		ml = mlOf(rc);
	}

	public void calcFromMl() {
		rc = Math.sqrt(1.0 - Math.pow(10, -ml / 10.0));
		vswr = vswrOf(rc);
		rl = rlOf(rc);
	}

	/**
	 * The coupler leaks e = 10^(-cd/20) of the incident wave into the reflected port, so the true
	 * RC lies between |rc - e| and rc + e, and no higher than 1.
	 */
	public void calcFromCdRc() {
		// cd 40 gives e = 0.01, so rc 0.2 spans 0.19 to 0.21; cd 20 with rc 0.95 gives e = 0.1 and
		// a top cut to 1.
		double e = Math.pow(10, -cd / 20.0);
		rcMin = Math.abs(rc - e);
		rcMax = Math.min(rc + e, 1.0);
		// RL falls as RC rises, so min and max sort the two ends rather than assume an order.
		rlMin = Math.min(rlOf(rcMin), rlOf(rcMax));
		rlMax = Math.max(rlOf(rcMin), rlOf(rcMax));
		vswrMin = Math.min(vswrOf(rcMin), vswrOf(rcMax));
		vswrMax = Math.max(vswrOf(rcMin), vswrOf(rcMax));
		mlMin = Math.min(mlOf(rcMin), mlOf(rcMax));
		mlMax = Math.max(mlOf(rcMin), mlOf(rcMax));
	}
}
