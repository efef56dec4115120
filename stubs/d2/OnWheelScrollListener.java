// Stand-in for the wheel widget library's scroll listener (no registry serves it).
package d2;

import kankan.wheel.widget.WheelView;

public interface OnWheelScrollListener {
	/** A drag on the wheel started. */
	void a(WheelView wheel);

	/** The drag ended and the wheel stands on a whole row. */
	void b(WheelView wheel);
}
