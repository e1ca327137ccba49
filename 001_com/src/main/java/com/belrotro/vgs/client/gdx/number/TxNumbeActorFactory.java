/*
 * Creates a new TXNumberActor for each value, and every one shares the same txs list.
 */
package com.belrotro.vgs.client.gdx.number;

import java.util.List;

public class TxNumbeActorFactory implements NumberActorFactory {
    private List txs;

    public TxNumbeActorFactory(List txs) {
        this.txs = txs;
    }


    public NumberActor getNumberActor(Long value){
        return new TXNumberActor(value,txs);
    }
}
