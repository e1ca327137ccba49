package com.belrotro.vgs.client.api.domain;

/**
 * Immutable holder of two values of any types; either value may be null.
 */
public class Pair<L, R> {
	private final L left;
	private final R right;

	public Pair(L left, R right) {
		this.left = left;
		this.right = right;
	}

	public L getLeft() {
		return left;
	}

	public R getRight() {
		return right;
	}
}
