/*
 * Provides a null-or-empty check and money formatting.
 */
package com.belrotro.vgs.client.api.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StringUtil {

	public static boolean isEmpty(String text) {
		// A string made only of spaces is not empty.
		return text == null || text.length() == 0;
	}

	/**
	 * Groups thousands with '.', so 1234567 gives "1.234.567".
	 */
	public static String formatMoney(long money) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		// A long has no fraction, so the ',' decimal separator never shows; -1234 gives "-1.234".
		return new DecimalFormat("#,###,###", symbols).format(money);
	}
}
