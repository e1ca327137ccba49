/*
 * Pairs each network state with an explicit int and looks states up by that int.
 */
package com.belrotro.vgs.client.api;

/**
 * Network states the platform reports; the value is what goes into the network event.
 */
public enum AndroidNetworkState {
	ONLINE(0), NOT_ONLINE(1), CONNECTING(2), ISLOST(3), CHANGE_NETWORK(4), WIFI(5), MOBILE_NETWORK(6);

	private final int value;

	AndroidNetworkState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The state a network event's value stands for; an unknown value throws
	 * IllegalArgumentException.
	 */
	public static AndroidNetworkState valueOf(int value) {
		// Scans every constant, so 3 gives ISLOST. Unlike the enum's own valueOf(String), this
		// overload matches the numbers, not the names.
		for (AndroidNetworkState state : values()) {
			if (state.value == value) {
				return state;
			}
		}
		throw new IllegalArgumentException("No AndroidNetworkState of value " + value);
	}
}
