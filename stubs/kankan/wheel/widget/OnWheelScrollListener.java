// Stand-in for the wheel widget library's scroll listener (no registry serves it).
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	/** A drag on the wheel started. */
	void onScrollingStarted(WheelView wheel);

	/** The drag ended and the wheel stands on a whole row. */
	void onScrollingFinished(WheelView wheel);
}
