/*
 * Holds PhomActor children and lays them out in up to three vertical slots, according to which
 * side of the table its hand position names. Adding meld actors, or sending cards to one of them
 * by id, re-runs the layout. The layout sorts the children widest first, picks a slot and x for
 * each by side and count, and fixes draw order with toFront and toBack. setGroupPosition must be
 * called before addPhom or sendCard, because the layout switches on that field and a switch on a
 * null enum throws NullPointerException.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.phom.PhomHandPosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhomGroup extends NoHitGroup {
    /**
     * These fields are static, so every PhomGroup shares them. disY sets the spacing between
     * slots, and disX is passed through to each PhomActor's setPosition. Both start at 0, so all
     * three slots coincide until disY is set.
     */
    public static float disX = 0, disY = 0;
    private PhomHandPosition phomHandPosition;
    /**
     * Read only by left() when it lays out two melds, where it decides which meld takes the top
     * slot.
     */
    private float thrownCardsX;

    // left or right
    public void setThrownCardsPositionX(float x) {
        this.thrownCardsX = x;
    }

    public void setGroupPosition(PhomHandPosition phomHandPosition) {
        this.phomHandPosition = phomHandPosition;
    }

    /**
     * Each actor is added as a child, then the whole layout is recomputed. The layouts place only
     * one, two or three children; with any other count, positions leaves every child where it was.
     */
    public void addPhom(PhomActor... cardActor) {
        if (getChildren().size + cardActor.length > 3) {
        }
        for (PhomActor cardActors : cardActor) {
            addActor(cardActors);
        }
        positions();

    }

    /**
     * Every child must be a PhomActor, or the cast throws. The cards go to each child whose id
     * matches. The layout then runs again, since a meld's width can change and the order is by
     * width.
     */
    public void sendCard(int id, CardActor... card) {
        for (Actor actor : getChildren()) {
            PhomActor phomArea = (PhomActor) actor;
            if (phomArea.getId() == id) {
                phomArea.addCardActor(card);
            }
        }
        positions();
    }

    /**
     * Removes every meld actor, so the next addPhom starts laying out from zero children.
     */
    public void reset() {
        clear();
    }


    private void positions() {
        // Only the four listed sides lead to a layout; any other value leaves the children
        // untouched.
        switch (phomHandPosition) {
            case TOP:
                top();
                break;
            case BOTTOM:
                bottom();
                break;
            case LEFT:
                left();
                break;
            case RIGHT:
                right();
                break;
            default:
                break;
        }
    }

    private void top() {
        // With three melds, all shift 20 units left. The widest goes to the top slot and is sent
        // to the back. The middle and then the bottom meld are brought to the front, so the bottom
        // one ends up drawn last.
        List phoms = sortPhomByWidth(1); // sort phom from largest to smallest
        switch (phoms.size()) {
            case 1:
                ((PhomActor) phoms.get(0)).setPosition(getX(), slotMiddle(), disX);
                break;
            case 2:
                ((PhomActor) phoms.get(0)).setPosition(getX(), slotTop(), disX);
                ((PhomActor) phoms.get(1)).setPosition(getX(), slotMiddle(), disX);
                ((PhomActor) phoms.get(1)).toFront();
                break;
            case 3:
                ((PhomActor) phoms.get(0)).setPosition(getX() - 20, slotTop(), disX);
                ((PhomActor) phoms.get(1)).setPosition(getX() -20, slotMiddle(), disX);
                ((PhomActor) phoms.get(2)).setPosition(getX() -20, slotBottom(), disX);
                ((PhomActor) phoms.get(0)).toBack();
                ((PhomActor) phoms.get(1)).toFront();
                ((PhomActor) phoms.get(2)).toFront();
                break;
            default:
                break;
        }
    }

    private void bottom() {
        // A single meld sits in the top slot here, unlike top(), which uses the middle slot. With
        // three melds the widest takes the middle slot and is drawn above the top one.
        List phoms = sortPhomByWidth(1);//  phom from largest to smallest
        switch (phoms.size()) {
            case 1:
                ((PhomActor) phoms.get(0)).setPosition(getX(), slotTop(), disX);
                break;
            case 2:
                ((PhomActor) phoms.get(0)).setPosition(getX(), slotTop(), disX);
                ((PhomActor) phoms.get(1)).setPosition(getX(), slotMiddle(), disX);
                ((PhomActor) phoms.get(1)).toFront();
                break;
            case 3:
                ((PhomActor) phoms.get(0)).setPosition(getX() - 20, slotMiddle(), disX);
                ((PhomActor) phoms.get(1)).setPosition(getX() - 20, slotTop(), disX);
                ((PhomActor) phoms.get(2)).setPosition(getX() - 20, slotBottom(), disX);
                ((PhomActor) phoms.get(0)).toFront();
                ((PhomActor) phoms.get(1)).toBack();
                ((PhomActor) phoms.get(2)).toFront();
                break;
            default:
                break;
        }
    }

    private void left() {
        List phoms = sortPhomByWidth(1);
        switch (phoms.size()) {
            case 1:
                ((PhomActor) phoms.get(0)).setPosition(getX(), slotTop(), disX);
                break;
            case 2:
                // If the widest meld's right edge would pass thrownCardsX, it keeps the top slot;
                // otherwise the two melds swap. For example, with getX() 10, width 120 and
                // thrownCardsX 100, 130 > 100, so the widest stays on top.
                if (((PhomActor) phoms.get(0)).getWidth() + getX() > thrownCardsX) {
                    ((PhomActor) phoms.get(0)).setPosition(getX(), slotTop(), disX);
                    ((PhomActor) phoms.get(1)).setPosition(getX(), slotMiddle(), disX);
                } else {
                    ((PhomActor) phoms.get(0)).setPosition(getX(), slotMiddle(), disX);
                    ((PhomActor) phoms.get(1)).setPosition(getX(), slotTop(), disX);
                }
                ((PhomActor) phoms.get(1)).toFront();
                break;
            case 3:
                ((PhomActor) phoms.get(0)).setPosition(getX(), slotTop(), disX);
                ((PhomActor) phoms.get(1)).setPosition(getX(), slotMiddle(), disX);
                ((PhomActor) phoms.get(2)).setPosition(getX(), slotBottom(), disX);
                ((PhomActor) phoms.get(1)).toFront();
                ((PhomActor) phoms.get(2)).toFront();
                break;
            default:
                break;
        }
    }

    private void right() {
        List phoms = sortPhomByWidth(1);
        switch (phoms.size()) {
            case 1:
                ((PhomActor) phoms.get(0)).setPosition(getX() - ((PhomActor) phoms.get(0)).getWidth(), slotTop(), disX);
                break;
            case 2:
                ((PhomActor) phoms.get(0)).setPosition(getX() - ((PhomActor) phoms.get(0)).getWidth(), slotTop(), disX);
                ((PhomActor) phoms.get(1)).setPosition(getX() - ((PhomActor) phoms.get(1)).getWidth(), slotMiddle(), disX);
                ((PhomActor) phoms.get(0)).toBack();
                break;
            case 3:
                ((PhomActor) phoms.get(0)).setPosition(getX() - ((PhomActor) phoms.get(0)).getWidth(), slotTop(), disX);
                ((PhomActor) phoms.get(1)).setPosition(getX() - ((PhomActor) phoms.get(1)).getWidth(), slotMiddle(), disX);
                ((PhomActor) phoms.get(2)).setPosition(getX() - ((PhomActor) phoms.get(2)).getWidth(), slotBottom(), disX);
                ((PhomActor) phoms.get(1)).toFront();
                ((PhomActor) phoms.get(2)).toFront();
                break;
            default:
                break;
        }
    }

    private float slotTop() {
        return getY();
    }

    private float slotMiddle() {
        // The middle slot sits three quarters of disY from the top one. For example, disY 40 gives
        // an offset of 30, and the bottom slot is twice that, 60.
        return getY() + (disY * 3 / 4);
    }

    private float slotBottom() {
        return getY() + 2 * (disY * 3 / 4);
    }

    // 0 : ASC, 1 : DESC
    private List sortPhomByWidth(int option) {
        // Copies the children into a new list and sorts that copy, so the group's own child order,
        // and with it draw order, is not changed here. Option 0 sorts ascending; any other value
        // sorts descending, and only 1 is passed in this class.
        List<PhomActor> phoms = new ArrayList<>(getChildren().size);
        for (Actor actor : getChildren()) {
            phoms.add((PhomActor) actor);
        }
        if (option == 0)
            Collections.sort(phoms, phomWidthComparator_ASC);
        else
            Collections.sort(phoms, phomWidthComparator_DESC);
        return phoms;
    }
    private static final Comparator phomWidthComparator_ASC = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            float w1 = ((PhomActor) o1).getWidth();
            float w2 = ((PhomActor) o2).getWidth();
            // Returns -1 when the first actor is narrower, so narrower actors sort first.
            return w1 < w2 ? -1 : 1;
        }
    };


    private static final Comparator phomWidthComparator_DESC = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            float w1 = ((PhomActor) o1).getWidth();
            float w2 = ((PhomActor) o2).getWidth();
            // Returns 1 when the first actor is narrower, so wider actors sort first.
            return w1 < w2 ? 1 : -1;
        }
    };
}
