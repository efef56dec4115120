/*
 * Drives MainActivity only through its views: text is typed into an input field or Calculate is
 * clicked, then the shown strings are compared with values worked out from the conversion
 * formulas. The ranges use CD, which starts at 40 unless a test changes it.
 */
package melvetix.directivity_error;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs the activity through create, start and resume, so its views exist before
		// each test.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Types text into a field as a person does: the field has focus. */
	static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		// Focus is taken before the text changes, as a touch would take it; CD in the first test
		// is set without focus.
		field.requestFocus();
		field.setText(text);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertTexts(int[] ids, String... texts) {
		for (int i = 0; i < ids.length; i++) {
			assertEquals(texts[i], text(ids[i]));
		}
	}

	private static final int[] RANGES = { R.id.RCmin, R.id.RCmax, R.id.RLmin, R.id.RLmax,
			R.id.VSWRmin, R.id.VSWRmax, R.id.MLmin, R.id.MLmax };

	@Test
	public void calculateShowsRangesCappedAtOneAndMovesRcWheel() {
		type(activity, R.id.RC, "0.95");
		((EditText) activity.findViewById(R.id.CD)).setText("20");
		activity.findViewById(R.id.calculate).performClick();
		// CD 20 gives e = 0.1, so RC spans 0.85 to min(1.05, 1) = 1; RC 0.85 gives RL 1.412, VSWR
		// 1.85 / 0.15 = 12.333 and ML 5.567, while RC 1 gives RL 0 and infinite VSWR and ML.
		assertTexts(RANGES, "0.85", "1", "0", "1.412", "12.333", "∞", "5.567", "∞");
		// The RC wheel steps 0.001 per row, as row 200 reads 0.200 in StartTest, so 0.95 is row
		// 950.
		assertEquals(950, ((WheelView) activity.findViewById(R.id.RC_wh)).getCurrentItem());
	}

	@Test
	public void calculateDoesNothingWhileCdOrRcIsEmpty() {
		// CD already holds 40 but RC is empty; the second click covers the opposite case, RC set
		// and CD empty.
		activity.findViewById(R.id.calculate).performClick();
		assertEquals("", text(R.id.RCmin));
		type(activity, R.id.CD, "");
		type(activity, R.id.RC, "0.2");
		activity.findViewById(R.id.calculate).performClick();
		assertEquals("", text(R.id.RCmin));
	}

	@Test
	public void vswrGivesRlRcMlAndRanges() {
		type(activity, R.id.VSWR, "1.5");
		// RCmin 0.19 is RC 0.2 less e = 0.01 from the starting CD of 40.
		assertTexts(new int[] { R.id.RL, R.id.RC, R.id.ML, R.id.RCmin }, "13.979", "0.2", "0.177", "0.19");
	}

	@Test
	public void vswrBelowOneChangesNoField() {
		type(activity, R.id.VSWR, "0.5");
		assertTexts(new int[] { R.id.RL, R.id.RC, R.id.ML, R.id.RCmin }, "", "", "", "");
	}

	@Test
	public void rlGivesVswrRcMl() {
		type(activity, R.id.RL, "20");
		// RL 20 gives RC 0.1, VSWR 1.1 / 0.9 = 1.222 and ML -10·log10(0.99) = 0.044.
		assertTexts(new int[] { R.id.VSWR, R.id.RC, R.id.ML }, "1.222", "0.1", "0.044");
	}

	@Test
	public void mlGivesVswrRcRl() {
		type(activity, R.id.ML, "3.0103");
		// ML 3.0103 makes 1 - RC² = 0.5, so RC is 0.707 and VSWR 1.707 / 0.293 = 5.828.
		assertTexts(new int[] { R.id.VSWR, R.id.RC, R.id.RL }, "5.828", "0.707", "3.01");
	}

	@Test
	public void rcGivesRlVswrMlAndRanges() {
		type(activity, R.id.RC, "0.2");
		assertTexts(new int[] { R.id.RL, R.id.VSWR, R.id.ML }, "13.979", "1.5", "0.177");
		// RLmin 13.556 comes from RCmax 0.21, since a larger RC gives a smaller RL.
		assertTexts(RANGES, "0.19", "0.21", "13.556", "14.425", "1.469", "1.532", "0.16", "0.196");
	}

	@Test
	public void rcEndsGiveInfinityAndNoNegativeZero() {
		type(activity, R.id.RC, "0");
		// RC 0 gives log10(0) = -Infinity, so RL is infinite, and ML must show 0, not -0.
		assertTexts(new int[] { R.id.RL, R.id.VSWR, R.id.ML }, "∞", "1", "0");
		type(activity, R.id.RC, "1");
		assertTexts(new int[] { R.id.RL, R.id.VSWR, R.id.ML }, "0", "∞", "∞");
	}
}
