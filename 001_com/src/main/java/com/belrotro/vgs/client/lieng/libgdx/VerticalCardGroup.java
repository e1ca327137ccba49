/*
 * Lays out one seat's three cards. Face-down actors arrive through dealCards, and face-up
 * CardActors are placed at three fixed offsets, either all at once by reveal or one at a time by
 * revealOne. cardIndex counts the face-up cards placed and picks both the offset and the face-down
 * actor that revealOne removes. cardActors keeps the face-up actors until a three-card reveal or
 * restart clears it.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;
import com.belrotro.vgs.client.gdx.card.CardActor;

import java.util.ArrayList;
import java.util.List;

public class VerticalCardGroup extends NoHitGroup {
    Actor actor1;
    Actor actor2;
    Actor actor3;
    protected final float duration = 0.2f;
    protected final Label rankLabel;
    protected final Image image;
    int cardIndex = 0;
    private int cardWidth;
    int cardHeight;
    private float moveX;
    private float moveY;
    List cardActors = new ArrayList();

    public VerticalCardGroup(Label.LabelStyle rankLabelStyle, Drawable cardDrawable) {
        rankLabel = new Label("", rankLabelStyle);
        image = new Image(cardDrawable);
        cardWidth = 22;
        cardHeight = 27;
    }

    public void dealCards(final Actor actor) {
        clear();
        // Targets the group's position shifted by the setMove offsets, which stay zero until
        // setMove is called.
        SequenceAction sequenceAction = Actions.sequence(
                Actions.moveTo(getX() + moveX, getY() + moveY, duration)
        );
        actor.setSize(cardWidth, cardHeight);
        addActor(actor);
        actor.addAction(sequenceAction);
    }

    public void setMove(float moveX, float moveY) {
        this.moveX = moveX;
        this.moveY = moveY;
    }

    /**
     * The three actors are kept so revealOne can remove the matching face-down card. actor1 is
     * added once the group's move ends, actor2 after that, and actor3 on actor2's next act.
     */
    public void dealCards(final Actor actor1, final Actor actor2, final Actor actor3) {
        this.actor1 = actor1;
        this.actor2 = actor2;
        this.actor3 = actor3;
        clear();

        final RunnableAction action3 = Actions.run(new Runnable() {
            @Override
            public void run() {
                addActor(actor3);
            }
        });
        RunnableAction action2 = Actions.run(new Runnable() {
            @Override
            public void run() {
                addActor(actor2);
                actor2.addAction(action3);
            }
        });
        SequenceAction sequenceAction = Actions.sequence(
                Actions.moveTo(getX(), getY(), duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addActor(VerticalCardGroup.this.actor1);
                    }
                }),
                action2
        );
        // The sequence runs on the group. Moving the group to its own x,y changes nothing but
        // takes duration seconds, so it acts as a delay before actor1 is added.
        addAction(sequenceAction);
        this.actor1.setSize(cardWidth, cardHeight);
        this.actor2.setSize(cardWidth, cardHeight);
        this.actor3.setSize(cardWidth, cardHeight);

    }

    public void reveal(List list) {
        clear();
        cardIndex = 0;
        // Three cards replace the whole face-up set, while fewer are appended after the cards
        // already shown by revealOne. For example, one card revealed and then a reveal of two
        // gives three cards, laid out again from the first offset.
        if (list.size() == 3) {
            cardActors.clear();
        }
        cardActors.addAll(list);
        for (Object object : cardActors) {
            CardActor cardActor = (CardActor)object;
            cardActor.setSize(cardWidth, cardHeight);
            cardActor.setPosition(getX(), getY() - 6) ;
            // Offsets along x are 0, 15 and cardHeight (27), all 6 below the group. With the group
            // at x=50 the cards go to 50, 65 and 77, and any card beyond the third also goes to
            // 77.
            if (cardIndex == 0 ) {
                cardActor.setPosition(getX(), getY() - 6);
            } else if (cardIndex == 1) {
                cardActor.setPosition(getX() + 15, getY() - 6);
            } else {
                cardActor.setPosition(getX() + cardHeight, getY() - 6);
            }
            addActor(cardActor);
            cardIndex++;
        }
    }



    /**
     * After reveal this equals the number of face-up actors in cardActors; revealOne then raises
     * it by one per card.
     */
    public int getCardIndex() {
        return cardIndex;
    }

    public void revealOne(CardActor cardActor) {
        cardActor.setSize(cardWidth, cardHeight);
        // Each face-down actor is null-checked because only the three-argument dealCards sets
        // these fields.
        if (cardIndex == 0 ) {
            if (actor1 != null) {
                actor1.remove();
            }
            cardActor.setPosition(getX(), getY() - 6);
        } else if (cardIndex == 1) {
            if (actor2 != null) {
                actor2.remove();
            }
            cardActor.setPosition(getX() + 15, getY() - 6);
        } else {
            if (actor3 != null) {
                actor3.remove();
            }
            cardActor.setPosition(getX() + cardHeight, getY() - 6);
        }
        addActor(cardActor);
        cardActors.add(cardActor);
        cardIndex++;
    }

    public void restart() {
        cardActors.clear();
        clear();
        cardIndex = 0;
    }
}
