/*
 * Immutable server event recording one seat's sending of cards onto other players' phoms, with the
 * details of each sending held in SendCardInfo entries.
 */
package com.belrotro.vgs.client.phom.event.send;

import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;

import java.util.List;

/**
 * The player at the sender's seat sent cards onto other players' phoms.
 */
public class PhomSendCardEvent implements SequenceAwareEvent {
    private final int senderPosition;
    /**
     * This is the list reference passed to the constructor, returned as is and not copied.
     */
    private final List<SendCardInfo> sendCardInfos;

    public PhomSendCardEvent(int senderPosition, List<SendCardInfo> sendCardInfos) {
        this.senderPosition = senderPosition;
        this.sendCardInfos = sendCardInfos;
    }

    public int getSenderPosition() {
        return senderPosition;
    }

    public List<SendCardInfo> getSendCardInfos() {
        return sendCardInfos;
    }
}
