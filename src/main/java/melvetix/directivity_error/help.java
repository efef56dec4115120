/*
 * Shows the help layout with no logic of its own; MenuTest reads its text to confirm it opened.
 */
package melvetix.directivity_error;

import android.app.Activity;
import android.os.Bundle;

/**
 * The help screen: explains the fields, the wheels and Calculate.
 */
public class help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
