/*
 * Counts seconds down on a number display that starts at 15. setSeconds shows the given value and
 * stores one more than it. Each act then subtracts the frame time, clamps at zero and shows the
 * truncated remainder.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.number.NumberActor;
import com.belrotro.vgs.client.gdx.number.TxNumbeActorFactory;

public class TXTimeActor extends Group {

    private float s;

    private NumberActor numberActor;

    public TXTimeActor(AssetManager assetManager){
        numberActor = new TxNumbeActorFactory(GamesTexture.instance().txs).getNumberActor(15L);
        addActor(numberActor);
    }

    public void setSeconds(float s){
        // The extra second holds the first number for a full second: setSeconds(10) shows 10, and
        // 9 only appears after about 1 second.
        this.s = 1 + s;
        this.numberActor.setValue((long) (int) s);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Never takes touches, so they fall through to actors behind it.
        return null;
    }

    @Override
    public void act(float delta) {

        // super.act is not called, so actions added to this group or its child never run.
        s -= delta;
        if(s < 0f) s = 0f;
        this.numberActor.setValue((long) (int) s);
    }

    public float getSecond(){
        return this.s;
    }
}
