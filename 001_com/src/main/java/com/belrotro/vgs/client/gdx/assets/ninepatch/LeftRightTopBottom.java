/*
 * Immutable holder of four edge sizes. The constructor is package-private, so only code in this
 * package, such as Builder, can make one; the getters return the stored values.
 */
package com.belrotro.vgs.client.gdx.assets.ninepatch;

/**
 * The four edge sizes of a nine-patch, made by a {@link Builder}.
 */
public class LeftRightTopBottom {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    LeftRightTopBottom(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }
}
