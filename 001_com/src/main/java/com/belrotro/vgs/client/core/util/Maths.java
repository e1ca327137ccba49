/*
 * One static helper that finds a power of two by doubling from 1.
 */
package com.belrotro.vgs.client.core.util;

public class Maths {

    /**
     * The smallest power of two that is not below value; 1 for value 0 or less.
     */
    public static int nextPowerOfTwo(int value) {
        int power = 1;
        // For 5 the loop goes 1, 2, 4, 8 and returns 8; for 8 it stops at 8 itself.
        while (power < value) {
            power <<= 1;
        }
        return power;
    }
}
