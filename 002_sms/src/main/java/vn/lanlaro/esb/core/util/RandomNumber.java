/*
 * Builds request ids from one shared Random behind a singleton.
 */
package vn.lanlaro.esb.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * Makes request ids: the prefix, the time to the millisecond and four random digits.
 */
public class RandomNumber {
	private static final RandomNumber instance = new RandomNumber();

	private Random random = new Random();

	public static RandomNumber getInstance() {
		return instance;
	}

	public synchronized String next(String prefix) {
		// The date part is always 15 digits and the random part is zero-padded to 4 (7 gives
		// "0007"), so the id is the prefix plus 19 digits. Two ids made in the same millisecond
		// clash with a chance of 1 in 10000.
		return prefix + new SimpleDateFormat("yyMMddHHmmssSSS").format(new Date()) + String.format("%04d", random.nextInt(10000));
	}
}
