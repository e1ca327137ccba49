/*
 * Draws a countdown ring that shrinks clockwise from the top, plus a centred label. start rebuilds
 * paint and geometry and sets running. From then on BaseView.onDraw calls update each frame, which
 * advances travelled along a circle of radius pixels at timePerPixel per millisecond and reshapes
 * arcPath to the part left. The ring stops once travelled reaches the full circumference, and
 * nothing is drawn while running is false.
 */
package vn.brironor.v1102.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import vn.brironor.v1102.util.DensityUtils;

public class TimeLeftCircle extends BaseView {
	float viewWidth;
	float viewHeight;

	Path arcPath;
	Paint arcPaint;

	RectF arcBounds;
	float totalLength = 0;
	float pi = 3.14f;

	float radius; // radius of the circle
	float timePerPixel = 0f;
	float travelled = 0f;
	public float strokeWidth = 10;
	long duration = 20000;
	long remainingTime = duration;
	float progressBase = 0;
	float cornerSize;
	boolean hidden = false, ready = true;
	String label = "";
	Paint textPaint;
	boolean finished = false;

	public TimeLeftCircle(Context context) {
		super(context);
	}

	public TimeLeftCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeLeftCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * rebuild makes a new opaque paint, so the alpha set here lasts only until the next rebuild;
	 * the flag also stops update from changing colour.
	 */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		if (arcPaint == null) {
			return;
		}
		if (hidden) {
			arcPaint.setAlpha(00);
		} else {
			arcPaint.setAlpha(255);
		}
	}

	public void setDuration(long duration) {
		this.duration = duration;
		rebuild();
	}

	/**
	 * rebuild resets radius to 30 dp, so a value set here is overwritten by start, setDuration or
	 * a size change.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * Continues a started countdown part way: ratio is the part of the duration already gone.
	 */
	public void setRatio(float ratio) {
		// start zeroes both values, so call this after start; for 20000 ms, radius 60 px and ratio
		// 0.25, travelled is 94.2 px and remainingTime 15000 ms.
		travelled = 2 * pi * radius * ratio;
		remainingTime = duration - (long) (duration * ratio);
	}

	public void start() {
		finished = false;
		travelled = 0;
		ready = true;
		rebuild();
		lastTime = System.currentTimeMillis();
		remainingTime = duration;
		running = true;
		postInvalidate();
		arcPaint.setAlpha(255);
	}

	/**
	 * Stops the countdown; with clear the view is drawn again, without the arc.
	 */
	public void stop(boolean clear) {
		running = false;
		if (clear) {
			postInvalidate();
		}
	}

	@Override
	public void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		viewWidth = width;
		viewHeight = height;
		rebuild();
	}

	private void rebuild() {
		strokeWidth = DensityUtils.toPixels(5, getContext());
		radius = DensityUtils.toPixels(30, getContext());
		cornerSize = radius;
		progressBase = 0;
		arcPaint = new Paint();
		arcPaint.setColor(Color.GREEN);
		arcPaint.setStrokeWidth(strokeWidth);
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeWidth(strokeWidth / 5);
		textPaint.setTextSize(DensityUtils.toPixels(10, getContext()));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setTextAlign(Paint.Align.CENTER);

		// Inset by half the stroke so the stroke stays inside the view; the ring follows the
		// view's bounds, while radius only sets the pace.
		arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, viewWidth - strokeWidth / 2, viewHeight - strokeWidth / 2);
		arcPath = new Path();
		arcPath.moveTo(0, 0);
		arcPath.arcTo(arcBounds, 270f, 359f, true);

		totalLength = 2 * pi * radius + viewWidth + viewHeight - 8 * cornerSize;
		// At 320 dpi the radius is 60 px, so 2 × 3.14 × 60 = 376.8 px over 20000 ms gives about
		// 0.0188 px per ms.
		timePerPixel = 2 * pi * radius / duration;

		onRebuilt();
	}

	private void onRebuilt() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (running) {
			if (arcPath != null)
				canvas.drawPath(arcPath, arcPaint);
			canvas.drawText(this.label, viewWidth / 2, viewHeight / 2 + strokeWidth / 2, textPaint);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void update(long timeDiff) {

		if (running)
			synchronized (this) {

				if (travelled < 2 * pi * radius) {
					// Past half the loop the colour changes, and between a quarter and half it
					// takes another; at 20000 ms these start at 10000 and 5000 ms. The hidden
					// checks exist because setColor also sets alpha and would show a hidden ring.
					if (!hidden)
						if (travelled > (pi * radius)) {
							arcPaint.setColor(Color.parseColor("#e83b19"));
						}

					if (!hidden)
						if (travelled > (pi * radius / 2) && travelled < pi * radius) {
							arcPaint.setColor(Color.parseColor("#f89f8d"));
						}
					travelled += timePerPixel * timeDiff;
					float currentAngle = travelled * 360 / (2 * pi * radius);
					if (arcPath != null) {
						arcPath.reset();
						arcPath.moveTo(0, 0);
						// A quarter gone gives currentAngle 90, so the arc starts at 3 o'clock and
						// sweeps 270 degrees back to the top.
						arcPath.arcTo(arcBounds, 270f + currentAngle, 360f - currentAngle, true);
					}

					remainingTime -= timeDiff;
				} else {
					running = false;
				}
			}
	}
}
