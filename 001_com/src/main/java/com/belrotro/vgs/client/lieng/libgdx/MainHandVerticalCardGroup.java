/*
 * Shows the local player's own three cards at 27x33, larger than the 22x27 the parent uses.
 * dealCards adds three face-down actors one after another and disables the avatar of the
 * LiengMainHandActor given to setActor. reveal replaces them with face-up actors built from the
 * Card list given to setCards, and restart re-enables the avatar and empties the group. setActor
 * must therefore be called before dealCards or restart.
 */
package com.belrotro.vgs.client.lieng.libgdx;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengMainHandActor;
import com.belrotro.vgs.common.card.core.Card;

import java.util.List;

public class MainHandVerticalCardGroup extends VerticalCardGroup {
    private LiengMainHandActor actor;
    /**
     * Raw list that reveal casts element by element to Card, so any other element type fails
     * there.
     */
    private List cards;
    private final LiengCommandSender bacayCommandSender;
    private CardActorFactory cardActorFactory;
    /**
     * These hide the parent's own size fields, so the inherited reveal(List) and revealOne still
     * size cards at 22x27.
     */
    private int cardWidth;
    private int cardHeight;

    public MainHandVerticalCardGroup(CardActorFactory cardActorFactory, LiengCommandSender bacayCommandSender, Label.LabelStyle rankLabelStyle, Drawable cardDrawable) {
        super(rankLabelStyle, cardDrawable);
        this.bacayCommandSender = bacayCommandSender;
        this.cardActorFactory = cardActorFactory;
        cardWidth = 27;
        cardHeight = 33;
    }

    public void setActor(LiengMainHandActor actor) {
        this.actor = actor;
    }

    @Override
    public void dealCards(final Actor actor1, final Actor actor2, final Actor actor3) {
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
        // Unlike the parent, the sequence runs on actor1 itself. It moves actor1 to the group's
        // x,y over duration, adds it, then adds actor2, whose next act adds actor3.
        SequenceAction sequenceAction = Actions.sequence(
                Actions.moveTo(getX(), getY(), duration),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addActor(actor1);
                    }
                }),
                action2
        );
        actor1.addAction(sequenceAction);
        actor1.setSize(cardWidth, cardHeight);
        actor2.setSize(cardWidth, cardHeight);
        actor3.setSize(cardWidth, cardHeight);

        this.actor.disableAvatar();
    }

    public void reveal() {
        clear();
        // A null or empty list leaves the group empty.
        if (cards != null && cards.size() > 0) {
            int i= 0;
            for (Object object : cards) {
                Card card = (Card)object;
                CardActor cardActor = cardActorFactory.getCardActor(card);
                cardActor.setSize(cardWidth, cardHeight);
                cardActor.setPosition(getX(), getY() - 6) ;
                // Cards sit 24 apart with 27-wide actors, so each overlaps the next by 3. With the
                // group at x=100 they go to 93, 117 and 141, and any fourth card would also go to
                // 141.
                if (i == 0) {
                    cardActor.setPosition(getX() - 7, getY() -  6);
                } else if (i == 1) {
                    cardActor.setPosition(getX() + 17, getY() - 6);
                } else {
                    cardActor.setPosition(getX() + 41, getY() - 6);
                }
                addActor(cardActor);
                i++;
            }
        }
    }

    public void setCards(List cards) {
        this.cards = cards;
    }

    @Override
    public void restart() {
        actor.enableAvatar();
        // Empties the parent's face-up list as well as the group's children.
        cardActors.clear();
        clear();
    }
}
