/*
 * Shows the about layout and nothing else; the flavor subclasses inherit this onCreate unchanged.
 */
package melvetix.directivity_error;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen: the app's name and the developer's contact address.
 */
public class about extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
