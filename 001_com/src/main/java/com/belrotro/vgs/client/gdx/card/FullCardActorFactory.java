/*
 * Looks up every card in Card.cards in a texture atlas once, at construction, and keeps the
 * regions in a map. Each request then gets a new FullCardActor built from that map. Card backs
 * come from the InGameTexture singleton as 22x30 images.
 */
package com.belrotro.vgs.client.gdx.card;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.common.card.core.Card;

import java.util.HashMap;
import java.util.Map;

public class FullCardActorFactory implements CardActorFactory {

    private final TextureRegion backCardTextureRegion;
    private Map<Card, TextureRegion> cardTextureRegionMap = new HashMap<Card, TextureRegion>();

    public FullCardActorFactory(TextureAtlas atlas) {
        pushCard2Region(atlas);
        this.backCardTextureRegion = InGameTexture.instance().backCard;
    }

    private void pushCard2Region(TextureAtlas deckSourceAtlas) {
        for (int i = 0; i < Card.cards.length; i++) {
            Card card = Card.cards[i];
            String newCard = card.getCardString();

            String type = new String(new char[]{Card.convertSuit(card.getSuit())});
            String rank = new String(new char[]{Card.convertRank((card.getRank()))});
            int intRank = 0;
            try {
                intRank = Integer.parseInt(rank);
            } catch (Exception e) {
            }
            AtlasRegion deckNewSource = null;
            // A rank character that parses as a digit above zero selects the region named by the
            // suit character, at that index. Any other rank, including "0" or a letter, falls back
            // to the region named by the card string. findRegion gives null when the atlas lacks
            // that name, and the null is stored anyway.
            if (intRank > 0)
                deckNewSource = deckSourceAtlas.findRegion(type, intRank);
            else
                deckNewSource = deckSourceAtlas.findRegion(newCard);

            cardTextureRegionMap.put(card, deckNewSource);
        }
    }

    @Override
    public CardActor getCardActor(Card card) {
        TextureRegion region = cardTextureRegionMap.get(card);
        return new FullCardActor(card, region);
    }

    public CardActor getLargeCardActor(Card card) {
        CardActor cardActor = getCardActor(card);
        // scaleBy adds to the current scale, so a fresh actor goes from 1 to 1.54 and draws at
        // about 67.8 by 83.2 instead of 44 by 54.
        cardActor.scaleBy(0.54f);
        return cardActor;
    }

    @Override
    public Actor getCardBackActor() {
        Image image = new Image(backCardTextureRegion);
        image.setSize(22, 30);
        return image;
    }
}
