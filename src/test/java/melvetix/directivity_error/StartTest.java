/*
 * Checks the state MainActivity shows right after it starts: the default CD, the row every wheel
 * stands on, the banner's size and that back closes it. The row helper reads the wheels' private
 * text tables by reflection, and WheelTest reuses it.
 */
package melvetix.directivity_error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The text of row index in one of MainActivity's wheel tables. */
	static String row(MainActivity activity, String table, int index) throws Exception {
		// A renamed table field makes this throw NoSuchFieldException, failing every test that
		// uses it.
		Field field = MainActivity.class.getDeclaredField(table);
		// getDeclaredField finds the field whatever its access, and this lets get read it.
		field.setAccessible(true);
		// The field must hold a String array; an index past its end throws.
		return ((String[]) field.get(activity))[index];
	}

	@Test
	public void startShowsCdAndAllWheelsAtRow200() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("40", ((EditText) activity.findViewById(R.id.CD)).getText().toString());
		int[] wheels = { R.id.RC_wh, R.id.VSWR_wh, R.id.RL_wh, R.id.ML_wh };
		String[] tables = { "rcValues", "vswrValues", "rlValues", "mlValues" };
		String[] texts = { "0.200", "1.500", "13.979", "0.177" };
		for (int i = 0; i < 4; i++) {
			int index = ((WheelView) activity.findViewById(wheels[i])).getCurrentItem();
			// Row 200 holds the values of RC 0.2 in every table, since VSWR 1.5, RL 13.979 and ML
			// 0.177 all follow from it.
			assertEquals(200, index);
			assertEquals(texts[i], row(activity, tables[i], index));
		}
	}

	@Test
	public void startPutsPhoneBannerIntoBannerLayout() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout banner = (LinearLayout) activity.findViewById(R.id.bannerlayout);
		assertEquals(1, banner.getChildCount());
		AdView adView = (AdView) banner.getChildAt(0);
		float density = activity.getResources().getDisplayMetrics().density;
		// The expected size is the stub AdView's 320 by 50 dp banner times the density, so 640 by
		// 100 pixels at density 2.
		assertEquals(Math.round(320 * density), adView.getWidth());
		assertEquals(Math.round(50 * density), adView.getHeight());
	}

	@Test
	public void backFinishes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Back must close the activity, not just hide a view.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
