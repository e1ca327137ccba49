package vn.brironor.v1102.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {
	/**
	 * Convert density pixels to corresponding device pixels
	 * 
	 * @param dp
	 *            value in density-independent pixels
	 * @param context
	 *            context used to read the display metrics
	 * @return value in device pixels
	 */
	public static float toPixels(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 160 dpi is the baseline density, so at 320 dpi 10 dp gives 20 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
}
