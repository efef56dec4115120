// Stand-in for the wheel widget library's WheelView (no registry serves it): a small working
// replacement with the members the app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Draws the adapter's rows around the current one, which sits on a solid band. A drag moves it row
 * by row; when the drag ends the wheel stands on a whole row.
 */
public class WheelView extends View {
	private AbstractWheelTextAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private final List<OnWheelScrollListener> scrollListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelChangedListener> changedListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean scrolling;
	private float lastY;
	/** How far the rows are dragged past the current one, in pixels. */
	private float offset;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Rows move at once: this wheel does not animate, so animated changes nothing. */
	public void setCurrentItem(int index, boolean animated) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			// Out-of-range rows are clamped here; the library's WheelView leaves the current row
			// unchanged when the wheel isn't cyclic.
			index = Math.max(0, Math.min(index, count - 1));
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changedListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	/** Rows move without animation, so there is nothing to interpolate. */
	public void setInterpolator(Interpolator interpolator) {
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollListeners.add(listener);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changedListeners.add(listener);
	}

	private float textSizePx() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				adapter == null ? 24 : adapter.getTextSize(), getResources().getDisplayMetrics());
	}

	private float rowHeight() {
		// Fixed at twice the text size here; the library's wheel takes the height from the row
		// views it lays out.
		return textSizePx() * 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		float middle = getHeight() / 2f;
		paint.setColor(Color.rgb(0x90, 0xCA, 0xF9));
		canvas.drawRect(0, middle - row / 2, getWidth(), middle + row / 2, paint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		paint.setColor(Color.BLACK);
		float textSize = textSizePx();
		paint.setTextSize(textSize);
		int half = (int) (middle / row) + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = middle + i * row + offset + textSize / 3;
			canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y, paint);
		}
	}

	/** Dragging down shows the rows above, so the current row goes back by one per row height. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float row = rowHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollListeners) {
					listener.onScrollingStarted(this);
				}
			}
			offset += event.getY() - lastY;
			lastY = event.getY();
			int rows = (int) (offset / row);
			if (rows != 0) {
				setCurrentItem(currentItem - rows);
				offset -= rows * row;
			}
			invalidate();
			return true;
		// The release ends the move at once on the nearest row; the library's wheel flings on at
		// the release speed before it settles and reports the end.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				setCurrentItem(currentItem - Math.round(offset / row));
				offset = 0;
				scrolling = false;
				invalidate();
				for (OnWheelScrollListener listener : scrollListeners) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
