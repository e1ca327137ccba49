package com.belrotro.vgs.client.api.domain;

/**
 * Immutable holder of three values; the third is named type but holds any T.
 */
public class Triple<L, R, T> {
	private final L left;
	private final R right;
	private final T type;

	public Triple(L left, R right, T type) {
		this.left = left;
		this.right = right;
		this.type = type;
	}

	public L getLeft() {
		return left;
	}

	public R getRight() {
		return right;
	}

	public T getType() {
		return type;
	}
}
