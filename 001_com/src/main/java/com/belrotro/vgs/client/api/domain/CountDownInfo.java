/*
 * Mutable holder for the current turn's countdown, filled piecewise through setters.
 */
package com.belrotro.vgs.client.api.domain;

/**
 * Whose turn it is, how long it has left and the turn's nonce; each stays null until set.
 */
public class CountDownInfo {
	/**
	 * No constructor sets these fields, so a fresh object has all three null and callers must
	 * check them before unboxing.
	 */
	private Integer position;
	private Integer remainSeconds;
	private Integer nonce;

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public Integer getRemainSeconds() {
		return remainSeconds;
	}

	public void setRemainSeconds(Integer remainSeconds) {
		this.remainSeconds = remainSeconds;
	}

	public Integer getNonce() {
		return nonce;
	}

	public void setNonce(Integer nonce) {
		this.nonce = nonce;
	}
}
