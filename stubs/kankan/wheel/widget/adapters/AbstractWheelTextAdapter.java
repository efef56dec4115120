// Stand-in for the wheel widget library's text adapter (no registry serves it).
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * The rows a wheel draws: their count, their texts and the text size.
 */
public abstract class AbstractWheelTextAdapter {
	private int textSize = 24;

	/** The rows need no context of their own: the wheel draws them. */
	protected AbstractWheelTextAdapter(Context context) {
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	/** Sets the text size in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTextSize() {
		return textSize;
	}
}
