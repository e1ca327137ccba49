/*
 * Fluent builder: each setter stores one edge and returns this, so the calls chain. Edges that are
 * never set stay 0 in the built LeftRightTopBottom.
 */
package com.belrotro.vgs.client.gdx.assets.ninepatch;

/**
 * Collects the edge sizes of a {@link LeftRightTopBottom}.
 */
public class Builder {
    private int left, right, top, bottom;

    public static Builder newBuilder() {
        return new Builder();
    }

    public Builder left(int left) {
        this.left = left;
        return this;
    }

    public Builder right(int right) {
        this.right = right;
        return this;
    }

    public Builder top(int top) {
        this.top = top;
        return this;
    }

    public Builder bottom(int bottom) {
        this.bottom = bottom;
        return this;
    }

    /**
     * Each build makes a new object from the current values, so the builder can be reused.
     */
    public LeftRightTopBottom build() {
        return new LeftRightTopBottom(left, right, top, bottom);
    }
}
