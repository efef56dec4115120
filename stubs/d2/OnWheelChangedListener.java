// Stand-in for the wheel widget library's changed listener (no registry serves it).
package d2;

import kankan.wheel.widget.WheelView;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
