/*
 * Drags wheels with real touch events and checks that the other three wheels follow to the same
 * row and that the text fields and range take the new value. The RC test also stops and rebuilds
 * the activity to check that the wheel row and CD survive a restart.
 */
package melvetix.directivity_error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {
	/** Drags the wheel up by dy pixels with real touch events. */
	private static void drag(WheelView wheel, float dy) {
		// All three events share one down time, so they form one gesture.
		long time = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 200, 0));
		// A positive dy moves the finger up, so the offset goes negative and the wheel advances to
		// a higher row.
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10, 200 - dy, 0));
		// The release rounds away the leftover offset and fires onScrollingFinished, which sets
		// the fields.
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, 200 - dy, 0));
	}

	/** Drags the wheel, checks that it left row 200 and that all four wheels stand on its new row. */
	private static int dragAll(MainActivity activity, int id, float dy) {
		WheelView wheel = (WheelView) activity.findViewById(id);
		drag(wheel, dy);
		int row = wheel.getCurrentItem();
		// Ensures the drag was long enough to move at least one row.
		assertNotEquals(200, row);
		for (int other : new int[] { R.id.RC_wh, R.id.VSWR_wh, R.id.RL_wh, R.id.ML_wh }) {
			assertEquals(row, ((WheelView) activity.findViewById(other)).getCurrentItem());
		}
		return row;
	}

	@Test
	public void rcWheelMovesOthersSetsRcAndRangesAndIsRemembered() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		int row = dragAll(activity, R.id.RC_wh, 100);
		assertEquals(StartTest.row(activity, "rcValues", row),
				((EditText) activity.findViewById(R.id.RC)).getText().toString());
		// CD 40 gives e = 0.01, so RCmin is row / 1000 - 0.01; row 230 gives 0.22.
		assertEquals((row - 10) / 1000.0,
				Double.parseDouble(((TextView) activity.findViewById(R.id.RCmin)).getText().toString()), 1e-9);

		((EditText) activity.findViewById(R.id.CD)).setText("30");
		// The new activity gets no saved-instance bundle, so the row and CD must come back from
		// state kept outside the activity.
		controller.pause().stop().destroy();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(row, ((WheelView) activity.findViewById(R.id.RC_wh)).getCurrentItem());
		assertEquals("30", ((EditText) activity.findViewById(R.id.CD)).getText().toString());
	}

	@Test
	public void vswrWheelMovesOthersAndSetsVswr() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A negative dy drags down, to a row below 200.
		int row = dragAll(activity, R.id.VSWR_wh, -100);
		assertEquals(StartTest.row(activity, "vswrValues", row),
				((EditText) activity.findViewById(R.id.VSWR)).getText().toString());
	}
}
