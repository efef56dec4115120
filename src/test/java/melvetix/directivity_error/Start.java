/*
 * Renders the started app into PNG files by drawing its window's root view onto a bitmap. Native
 * graphics mode makes the canvas draw real pixels, and the qualifiers fix the screen size and
 * density, so the images come out the same on every run.
 */
package melvetix.directivity_error;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does and writes what it shows to target/screen.png (and
 * target/dialog.png when a dialog shows). mvn test skips it; README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the work posted during startup, so layout and any startup dialog exist
		// before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		draw(activity.getWindow().getDecorView(), "target/screen.png");
		// Null when no dialog was shown, in which case only screen.png is written.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			draw(dialog.getWindow().getDecorView(), "target/dialog.png");
		}
	}

	private static void draw(View view, String file) throws Exception {
		// The view must already be laid out: a width or height of 0 makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The target folder must exist, or the stream throws; try-with-resources closes the file
		// even if compress fails.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
