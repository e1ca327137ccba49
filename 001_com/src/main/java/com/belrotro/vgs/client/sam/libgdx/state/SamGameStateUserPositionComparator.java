/*
 * Orders users by seat position, ascending, placing users with a null position first.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.Comparator;

class SamGameStateUserPositionComparator implements Comparator<CardGameUser> {

    final SamGameState gameState;

    SamGameStateUserPositionComparator(SamGameState gameState) {

        this.gameState = gameState;
    }

    @Override
    public int compare(CardGameUser o1, CardGameUser o2) {
        // When both positions are null, the result is -1 in either argument order.
        if (o1.getPosition() == null) return -1;
        if (o2.getPosition() == null) return 1;

        // Integer subtraction of unboxed positions; for example, 2 and 5 give -3, so 2 sorts
        // first.
        return o1.getPosition() - o2.getPosition();
    }

}
