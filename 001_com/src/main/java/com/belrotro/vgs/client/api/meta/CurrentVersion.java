/*
 * Singleton that reports the client version 1.5.0 from constants, both as dotted text and as a
 * packed integer code.
 */
package com.belrotro.vgs.client.api.meta;

public class CurrentVersion implements Version {
	public static final int major = 1;
	public static final int minor = 5;
	public static final int patch = 0;

	public final static CurrentVersion CURRENT_VERSION = new CurrentVersion();

	/**
	 * The constructor is private, so CURRENT_VERSION is the only instance.
	 */
	private CurrentVersion() {

	}

	@Override
	public int getMajor() {
		return major;
	}

	@Override
	public int getMinor() {
		return minor;
	}

	@Override
	public int getPatch() {
		return patch;
	}

	@Override
	public String toString() {
		return String.format("%d.%d.%d", major, minor, patch);
	}

	@Override
	public int getVersionCode() {
		int major = getMajor();
		int minor = getMinor();
		int patch = getPatch();
		StringBuilder sb = new StringBuilder();
		// Each part is padded to two digits and the parts are joined, so 1.5.0 becomes "010500"
		// and parses to 10500. A part of 100 or more takes three digits and shifts the parts after
		// it.
		if (major < 10) {
			sb.append("0" + major);
		} else {
			sb.append(major);
		}

		if (minor < 10) {
			sb.append("0" + minor);
		} else {
			sb.append(minor);
		}

		if (patch < 10) {
			sb.append("0" + patch);
		} else {
			sb.append(patch);
		}

		return Integer.parseInt(sb.toString());
	}

}
