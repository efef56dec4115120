// Stand-in for the wheel widget library's changed listener (no registry serves it).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
