/*
 * Immutable snapshot of whose turn it is; a tick or a turn change needs a new instance, since
 * neither the seat nor the seconds can be updated.
 */
package com.belrotro.vgs.lieng.core.constant;

/**
 * The running turn of a Lieng game: the seat that must act and the seconds it has left.
 */
public class LiengCountDown {
    private final int position;
    private final int seconds;

    public LiengCountDown(int position, int seconds) {
        this.position = position;
        this.seconds = seconds;
    }

    public int getPosition() {
        return position;
    }

    public int getSeconds() {
        return seconds;
    }
}
