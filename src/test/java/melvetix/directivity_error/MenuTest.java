/*
 * Covers the options menu for each flavor and the follow prompt. Each test sets the flavor on the
 * shared Application before building MainActivity, selects items by calling the handler directly
 * and reads the intent Robolectric queued; screens reached by an intent are then built from it to
 * check their text.
 */
package melvetix.directivity_error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private static MainActivity start(String flavor) {
		((global_var) RuntimeEnvironment.getApplication()).flavor = flavor;
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Picks the menu item and gives the intent it started. */
	private static Intent select(MainActivity activity, int id) {
		// A RoboMenuItem carries only the id, so the menu need not be inflated for the handler to
		// run.
		activity.onOptionsItemSelected(new RoboMenuItem(id));
		// Robolectric removes and returns the oldest started intent, or null when nothing was
		// started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the started screen and gives the text it shows. */
	private static String shownText(Class<? extends Activity> screen, Intent intent, int id) {
		return ((TextView) Robolectric.buildActivity(screen, intent).setup().get()
				.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutAndHelpOpenTheirScreens() {
		MainActivity activity = start("GOOGLE");
		Intent about = select(activity, R.id.about);
		assertEquals(about.class.getName(), about.getComponent().getClassName());
		assertTrue(shownText(about.class, about, R.id.about_text).contains("info@developer.example"));
		Intent help = select(activity, R.id.help);
		assertEquals(help.class.getName(), help.getComponent().getClassName());
		assertTrue(shownText(help.class, help, R.id.help_text).contains("Calculate"));
	}

	@Test
	public void shareRateMoreAppsAndRequestsStartTheirIntents() {
		MainActivity activity = start("GOOGLE");
		// Share goes through a chooser, so the share intent itself is the chooser's EXTRA_INTENT.
		Intent share = select(activity, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.SHARED_SUBJECT), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.SHARED_TEXT), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://details?id=melvetix.directivity_error", select(activity, R.id.rate).getDataString());
		assertEquals("market://search?q=pub:example-developer", select(activity, R.id.more_apps).getDataString());
		// The feedback mail is also wrapped in a chooser, so its subject sits on the inner intent.
		Intent mail = select(activity, R.id.requests).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.COMMENTS_REQUESTS), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void amazonSharesAmazonTextAndRatesOnAmazon() {
		MainActivity activity = start("AMAZON");
		Intent share = select(activity, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.SHARED_TEXT_AMAZON), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=melvetix.directivity_error",
				select(activity, R.id.rate).getDataString());
	}

	@Test
	public void nokiaxUsesNokiaMenuAndAbout() {
		MainActivity activity = start("NOKIAX");
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// The NOKIAX menu keeps three items and leaves out share.
		assertEquals(3, menu.size());
		assertNull(menu.findItem(R.id.share));
		assertEquals(about_nokia.class.getName(), select(activity, R.id.about).getComponent().getClassName());
	}

	@Test
	public void samsungAboutOpensAboutAndMoreAppsStartsNothing() {
		MainActivity activity = start("SAMSUNG");
		// With activity checks on, Robolectric refuses intents that no activity resolves, so about
		// still opens while more apps leaves nothing queued.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals(about.class.getName(), select(activity, R.id.about).getComponent().getClassName());
		assertNull(select(activity, R.id.more_apps));
	}

	@Test
	public void followPromptOnTenthStartUntilAccepted() {
		MainActivity activity = null;
		// Each assertion runs before the next start, so starts 1 to 9 must show no dialog; the
		// tenth start is the one that shows it.
		for (int i = 1; i <= 10; i++) {
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			activity = start("GOOGLE");
		}
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fb://profile/100000000000000", shadowOf(activity).getNextStartedActivity().getDataString());
		// Clearing the recorded dialogs makes the final null check see only dialogs from the later
		// starts.
		ShadowAlertDialog.reset();
		// Once accepted, ten more starts must not bring the prompt back.
		for (int i = 1; i <= 10; i++) {
			start("GOOGLE");
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
