/*
 * ImageView with its own pinch zoom and one-finger pan, done through view scale and translation
 * rather than the image matrix. The ScaleGestureDetector sees every event first, and onScale keeps
 * scale between 1 and 4. While zoomed, translation is limited so the scaled view's edge never
 * moves inside its original bounds. The view asks its parent not to intercept during multi-touch
 * or when zoomed, so a containing pager does not take over the gesture.
 */
package com.daltabex.photo.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放(1~4倍)、放大后可拖动的ImageView
 */
public class PhotoView extends ImageView implements
		ScaleGestureDetector.OnScaleGestureListener {

	private ScaleGestureDetector detector;
	private float scale = 1f;
	private float lastX, lastY;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_DOWN:
			// At scale 1 the parent may still intercept and page; once zoomed, the drag stays with
			// this view.
			getParent().requestDisallowInterceptTouchEvent(scale > 1f);
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (scale > 1f && event.getPointerCount() == 1) {
				// Scaling is about the default centre pivot, so the view overflows by (scale - 1)
				// * width / 2 on each side; a width of 1000 at scale 2 allows ±500.
				float maxX = (scale - 1f) * getWidth() / 2;
				float maxY = (scale - 1f) * getHeight() / 2;
				setTranslationX(clamp(getTranslationX() + event.getRawX() - lastX, maxX));
				setTranslationY(clamp(getTranslationY() + event.getRawY() - lastY, maxY));
			}
			// The last position updates even when no pan happens, so a pan that starts after a
			// pinch does not jump.
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		}
		// Always consumes the event, so this view keeps receiving the rest of the gesture.
		return true;
	}

	private static float clamp(float value, float max) {
		return Math.max(-max, Math.min(max, value));
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// Example: scale 3.5 times factor 1.5 is 5.25, which is clamped to 4.
		scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
		setScaleX(scale);
		setScaleY(scale);
		// Translation is clamped again because zooming out shrinks the limits; at scale 1 both
		// translations return to 0.
		setTranslationX(clamp(getTranslationX(), (scale - 1f) * getWidth() / 2));
		setTranslationY(clamp(getTranslationY(), (scale - 1f) * getHeight() / 2));
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
