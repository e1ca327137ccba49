/*
 * Draws a countdown border that is eaten clockwise from the top centre, down the right side, along
 * the bottom, up the left and back to the centre. rebuild lays the border out as separate paths:
 * corner arcs, top halves, a bottom line and upper and lower side lines. computeStops gives the
 * cumulative length at which each piece is used up. update, called from BaseView.onDraw with the
 * elapsed milliseconds, advances progress, shortens the piece whose stop it has not reached and
 * nulls finished ones so onDraw skips them.
 */
package vn.brironor.v1102.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import vn.brironor.royal.GameActivity;
import vn.brironor.v1102.util.DensityUtils;

public class TimeLeftRectangle extends BaseView {
	float cornerRadius, cornerInset, width, height;
	Path topLeftArc, topRightArc, bottomLeftArc, bottomRightArc;
	Path topLeftLine, topRightLine, rightUpperLine, bottomLine, leftUpperLine, rightLowerLine, leftLowerLine;

	Paint paint;
	RectF arcBoundsTopLeft, arcBoundsTopRight, arcBoundsBottomLeft, arcBoundsBottomRight;
	float totalLength = 0;
	float pi = 3.14f;
	float defaultSize = 70;
	float timePerPixel = 0f;
	float angularSpeed = 0f;
	float progress = 0f;
	public float strokeWidth = 10;
	long duration = 20000;
	float travelledTop = 0f, travelledRight = 0f, travelledBottom = 0f, travelledLeft = 0f;
	// number of pixels traveled before change of view properties
	float topHalfLength, topCornerEnd, rightStraightEnd, rightCornerEnd, bottomStraightEnd, bottomCornerEnd,
			leftStraightEnd, leftCornerEnd, topHalfEnd;
	boolean hidden = false, ready = true;
	boolean blinking = false;
	/**
	 * Read by rebuild and onDraw: when true each side is an upper and a lower line with a gap, so
	 * set it before start or a size change.
	 */
	private boolean vertical;

	/**
	 * Only used to log game_time_out when the countdown ends, and only if non-null.
	 */
	private GameActivity activity;

	public TimeLeftRectangle(Context context) {
		super(context);
	}

	public TimeLeftRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeLeftRectangle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
		if (paint == null) {
			return;
		}
		if (hidden) {
			paint.setAlpha(00);
		} else {
			paint.setAlpha(255);
		}
	}

	public void setDuration(long duration) {

		// Half the given time is stored; setDuration(20000) makes timePerPixel use 10000 ms.
		this.duration = duration / 2;
		rebuild();
	}

	public void start() {
		blinking = false;
		progress = 0;
		ready = true;
		rebuild();
		lastTime = System.currentTimeMillis();
		running = true;
		postInvalidate();
		// Set after rebuild, which replaced the paint, so a hidden view becomes visible again
		// here.
		paint.setAlpha(255);
	}

	/**
	 * Stops the countdown; with clear the view is drawn again, without the border.
	 */
	public void stop(boolean clear) {
		running = false;
		if (clear) {
			postInvalidate();
		}
	}

	/**
	 * Shows or hides the view, as setVisibility(VISIBLE or INVISIBLE).
	 */
	public void setVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	@Override
	public void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		this.width = width;
		this.height = height;
		rebuild();
	}

	private void rebuild() {
		// At 320 dpi this gives an 8 px stroke and 16 px corners; the worked numbers below use
		// these and a 400 by 300 px view.
		strokeWidth = DensityUtils.toPixels(4, getContext());
		cornerRadius = DensityUtils.toPixels(8, getContext());
		cornerInset = cornerRadius;
		travelledTop = 0f;
		travelledRight = 0f;
		travelledBottom = 0f;
		travelledLeft = 0f;

		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		// With those sizes this box is (4, 4, 24, 24).
		arcBoundsTopLeft = new RectF(strokeWidth / 2, strokeWidth / 2, strokeWidth + cornerInset, strokeWidth
				+ cornerInset);
		topLeftArc = new Path();
		topLeftArc.moveTo(0, 0);
		// Android angles run clockwise from 3 o'clock, so 180 to 270 is the left-to-top quarter;
		// the other corners start at 270, 90 and 0 for top-right, bottom-left and bottom-right.
		topLeftArc.arcTo(arcBoundsTopLeft, 180f, 90f, true);

		arcBoundsTopRight = new RectF(width - strokeWidth - cornerInset - strokeWidth / 2, strokeWidth / 2, width
				- strokeWidth / 2, strokeWidth + cornerInset);
		topRightArc = new Path();
		topRightArc.moveTo(width - cornerInset * 2, 0);
		topRightArc.arcTo(arcBoundsTopRight, 270f, 90f, true);

		// bottom left corner
		arcBoundsBottomLeft = new RectF(strokeWidth / 2, height - strokeWidth - cornerInset - strokeWidth / 2,
				strokeWidth + cornerInset, height - strokeWidth / 2);
		bottomLeftArc = new Path();
		bottomLeftArc.moveTo(cornerInset * 2, height - cornerInset * 2);
		bottomLeftArc.arcTo(arcBoundsBottomLeft, 90f, 90f, true);

		// bottom right corner
		arcBoundsBottomRight = new RectF(width - strokeWidth - cornerInset - strokeWidth / 2, height - cornerInset
				- 3 * strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
		bottomRightArc = new Path();
		bottomRightArc.moveTo(width - cornerInset * 2, height - cornerInset * 2);
		bottomRightArc.arcTo(arcBoundsBottomRight, 0f, 90f, true);

		// top line
		topLeftLine = new Path();
		topLeftLine.moveTo(cornerInset - strokeWidth / 2, strokeWidth / 2);
		// The two top halves overlap by one pixel at the centre, where the countdown starts.
		topLeftLine.lineTo(width / 2 + 1, strokeWidth / 2);

		topRightLine = new Path();
		topRightLine.moveTo(width / 2, strokeWidth / 2);
		topRightLine.lineTo(width - cornerInset + strokeWidth / 2, strokeWidth / 2);

		// right line to top
		rightUpperLine = new Path();
		rightUpperLine.moveTo(width - strokeWidth / 2, cornerInset - strokeWidth / 2);
		// In vertical mode the upper side lines stop near a quarter of the height: for 300 px, at
		// 300/4 + 3 - 16 + 4 = 66 px.
		if (vertical)
			rightUpperLine.lineTo(width - strokeWidth / 2, ((height * 1) / ((float) 4) + 3) - cornerInset + strokeWidth
					/ 2);
		else
			rightUpperLine.lineTo(width - strokeWidth / 2, height - cornerInset + strokeWidth / 2);

		rightLowerLine = new Path();
		// In the example the lower line runs up from 290 px to 228 px; outside vertical mode it is
		// only a moveTo and draws nothing.
		rightLowerLine.moveTo(width - strokeWidth / 2, height - cornerInset - strokeWidth / 2 + 10);
		if (vertical)
			rightLowerLine.lineTo(width - strokeWidth / 2, (height * 4) / ((float) 5) - 12);

		// bottom line
		bottomLine = new Path();
		bottomLine.moveTo(cornerInset - strokeWidth / 2, height - strokeWidth / 2);
		bottomLine.lineTo(width - cornerInset + strokeWidth / 2, height - strokeWidth / 2);

		// left line from top to bottom
		leftUpperLine = new Path();
		leftUpperLine.moveTo(strokeWidth / 2, cornerInset - strokeWidth / 2);
		if (vertical)
			leftUpperLine.lineTo(strokeWidth / 2, ((height * 1) / ((float) 4) + 3) - cornerInset + strokeWidth / 2);
		else
			leftUpperLine.lineTo(strokeWidth / 2, height - cornerInset + strokeWidth / 2);

		leftLowerLine = new Path();
		leftLowerLine.moveTo(strokeWidth / 2, height - cornerInset - strokeWidth / 2 + 10);
		if (vertical)
			leftLowerLine.lineTo(strokeWidth / 2, (height * 4) / ((float) 5) - 12);

		// Example: 2 × 3.14 × 16 + 400 + 300 - 128 = 672.48 px, so over 10000 ms timePerPixel is
		// about 0.0672 px per ms.
		totalLength = 2 * pi * cornerRadius + width + height - 8 * cornerInset;
		timePerPixel = totalLength / duration;
		angularSpeed = (timePerPixel * 360) / (2 * pi * cornerRadius);

		computeStops();
	}

	private void computeStops() {
		// Each stop is the cumulative length at the end of one piece; in the example 184, 209.12,
		// 477.12, 502.24, 870.24, 895.36, 1163.36, 1188.48 and 1372.48 px.
		topHalfLength = (width - 2 * cornerInset) / 2;
		topCornerEnd = topHalfLength + cornerRadius * pi / 2;
		rightStraightEnd = topCornerEnd + height - strokeWidth * 2 - cornerInset;
		rightCornerEnd = rightStraightEnd + cornerRadius * pi / 2;
		bottomStraightEnd = rightCornerEnd + width - strokeWidth * 2 - cornerInset;
		bottomCornerEnd = bottomStraightEnd + cornerRadius * pi / 2;
		leftStraightEnd = bottomCornerEnd + height - strokeWidth * 2 - cornerInset;
		leftCornerEnd = leftStraightEnd + cornerRadius * pi / 2;
		topHalfEnd = leftCornerEnd + (width - 2 * cornerInset) / 2;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		if (running) {
			// update nulls finished pieces, so these checks leave them out; rebuild recreates them
			// all for the next start.
			if (topLeftArc != null)
				canvas.drawPath(topLeftArc, paint);
			if (topRightArc != null)
				canvas.drawPath(topRightArc, paint);

			if (bottomLeftArc != null)
				canvas.drawPath(bottomLeftArc, paint);
			if (bottomRightArc != null)
				canvas.drawPath(bottomRightArc, paint);

			if (topLeftLine != null)
				canvas.drawPath(topLeftLine, paint);

			if (topRightLine != null)
				canvas.drawPath(topRightLine, paint);

			if (bottomLine != null)
				canvas.drawPath(bottomLine, paint);

			if (rightUpperLine != null)
				canvas.drawPath(rightUpperLine, paint);

			if (rightLowerLine != null && vertical)
				canvas.drawPath(rightLowerLine, paint);

			if (leftUpperLine != null)
				canvas.drawPath(leftUpperLine, paint);

			if (leftLowerLine != null && vertical)
				canvas.drawPath(leftLowerLine, paint);

		}

	}

	public void setVertical(boolean b) {
		vertical = b;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void update(long timeDiff) {

		if (running)
			synchronized (this) {

				// One stage runs per call, chosen by the first stop progress has not reached; this
				// one shortens the right top half from the centre.
				if (progress < topHalfLength) {
					paint.setColor(Color.YELLOW);
					progress += timePerPixel * timeDiff;

					if (topRightLine != null) {
						topRightLine.reset();
						// At progress 92 in the example the line starts at x 292, so it shrinks
						// toward the top-right corner.
						topRightLine.moveTo(width / 2 + progress, strokeWidth / 2);
						topRightLine.lineTo(width - cornerInset + strokeWidth / 2, strokeWidth / 2);
					}
				} else if (progress < topCornerEnd) {

					paint.setColor(Color.YELLOW);

					if (topRightLine != null)
						topRightLine.reset();

					travelledTop += timePerPixel * timeDiff;
					progress += timePerPixel * timeDiff;
					// The corner circumference is 2 × 3.14 × 16 = 100.48 px, so 12.56 px travelled
					// is 45 degrees.
					float currentAngle = travelledTop * 360 / (2 * pi * cornerRadius);

					topRightArc = new Path();

					topRightArc.moveTo(width - strokeWidth - cornerInset, 0);

					// The start moves clockwise by currentAngle and the sweep ends 2 degrees past
					// 3 o'clock.
					topRightArc.arcTo(arcBoundsTopRight, 270f + currentAngle, (90f - currentAngle) + 2, true);

				} else if (progress < rightStraightEnd) {

					// Right side: its top end moves down by the distance beyond topCornerEnd.
					progress += timePerPixel * timeDiff;

					topRightArc = null;
					topRightLine = null;

					if (rightUpperLine != null) {
						rightUpperLine.reset();
						rightUpperLine.moveTo(width - strokeWidth / 2, cornerInset - strokeWidth / 2
								+ progress - topCornerEnd);
						// In vertical mode no lineTo follows the reset, so the upper right line
						// vanishes as soon as this stage begins.
						if (!vertical)
							rightUpperLine.lineTo(width - strokeWidth / 2, height - cornerInset + strokeWidth / 2);
					}

				} else if (progress < rightCornerEnd) {

					// Pieces from the first three stages are nulled again, so they stay gone even
					// if one long frame jumped past their stage.
					topRightArc = null;
					topRightLine = null;
					rightUpperLine = null;

					travelledRight += timePerPixel * timeDiff;
					progress += timePerPixel * timeDiff;
					float currentAngle = travelledRight * 360 / (2 * pi * cornerRadius);

					if (bottomRightArc != null) {
						bottomRightArc.reset();
						// The lower right line is cleared along with the bottom-right arc, which
						// shrinks from 3 o'clock toward 6 o'clock.
						rightLowerLine.reset();
						bottomRightArc.arcTo(arcBoundsBottomRight, 0 + currentAngle, (90f - currentAngle), true);
					}
				} else if (progress < bottomStraightEnd) {

					topRightArc = null;
					topRightLine = null;
					rightUpperLine = null;
					bottomRightArc = null;

					progress += timePerPixel * timeDiff;

					if (bottomLine != null) {
						bottomLine.reset();
						bottomLine.moveTo(cornerInset - strokeWidth / 2, height - strokeWidth / 2);
						// Bottom line: its right end moves left by the distance beyond
						// rightCornerEnd.
						bottomLine.lineTo(width - cornerInset + strokeWidth / 2 - progress + rightCornerEnd,
								height - strokeWidth / 2);
					}

				} else if (progress < bottomCornerEnd) {

					topRightArc = null;
					topRightLine = null;
					rightUpperLine = null;
					bottomRightArc = null;
					bottomLine = null;

					travelledBottom += timePerPixel * timeDiff;
					progress += timePerPixel * timeDiff;
					// The bottom-left arc shrinks from 6 o'clock toward 9 o'clock.
					float currentAngle = travelledBottom * 360 / (2 * pi * cornerRadius);

					if (bottomLeftArc != null) {
						bottomLeftArc.reset();
						bottomLeftArc.moveTo(strokeWidth + cornerInset, height - -strokeWidth - cornerInset);
						bottomLeftArc.arcTo(arcBoundsBottomLeft, 90f + currentAngle, (90f - currentAngle), true);
					}
				} else if (progress < leftStraightEnd) {

					// From the left side on the border turns red; this is skipped when hidden
					// because setColor also sets alpha.
					if (!hidden)
						paint.setColor(Color.RED);

					topRightArc = null;
					topRightLine = null;
					rightUpperLine = null;
					bottomRightArc = null;
					bottomLine = null;
					bottomLeftArc = null;

					progress += timePerPixel * timeDiff;

					if (leftUpperLine != null) {
						// The lower left line goes at once. Outside vertical mode the upper left
						// line's bottom end rises by the distance beyond bottomCornerEnd; in
						// vertical mode it stays whole until the next stage.
						leftLowerLine.reset();
						if (!vertical) {
							leftUpperLine.reset();
							leftUpperLine.moveTo(strokeWidth / 2, cornerInset - strokeWidth / 2);
							leftUpperLine.lineTo(strokeWidth / 2, height - cornerInset + strokeWidth / 2
									- progress + bottomCornerEnd);
						}
					}

				} else if (progress < leftCornerEnd) {

					if (!hidden)
						paint.setColor(Color.RED);

					topRightArc = null;
					topRightLine = null;
					rightUpperLine = null;
					bottomRightArc = null;
					bottomLine = null;
					bottomLeftArc = null;

					travelledLeft += timePerPixel * timeDiff;
					progress += timePerPixel * timeDiff;
					// The top-left arc shrinks from 9 o'clock toward 12, and the upper left line
					// is cleared.
					float currentAngle = travelledLeft * 360 / (2 * pi * cornerRadius);

					if (topLeftArc != null) {
						topLeftArc.reset();
						leftUpperLine.reset();
						topLeftArc.moveTo(0, 0);
						topLeftArc.arcTo(arcBoundsTopLeft, 180f + currentAngle, (90f - currentAngle), true);
					}

				} else if (progress < topHalfEnd) {

					if (!hidden)
						paint.setColor(Color.RED);

					topRightArc = null;
					topRightLine = null;
					rightUpperLine = null;
					bottomRightArc = null;
					bottomLine = null;
					bottomLeftArc = null;
					leftUpperLine = null;
					topLeftArc = null;

					progress += timePerPixel * timeDiff;
					if (topLeftLine != null) {
						topLeftLine.reset();
						// Last piece: the left top half's left end moves right toward the centre
						// by the distance beyond leftCornerEnd.
						topLeftLine.moveTo(cornerInset - strokeWidth / 2 + progress - leftCornerEnd, strokeWidth / 2);
						topLeftLine.lineTo(width / 2, strokeWidth / 2);

						if (blinking)
							blinking = false;
					}

				} else {
					// Past topHalfEnd every path is nulled and running goes false, so after one
					// more empty draw no further redraws are posted.
					topRightArc = null;
					topRightLine = null;
					rightUpperLine = null;
					bottomRightArc = null;
					bottomLine = null;
					bottomLeftArc = null;
					leftUpperLine = null;
					topLeftArc = null;

					topLeftLine = null;
					if (activity != null)
						activity.logDebug("game_time_out");
					running = false;
				}

			}
	}

}
