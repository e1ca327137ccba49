/*
 * Adds the two Sam-only moves to the Tien len sender it extends. announceSam and cancelAnnounceSam
 * each send an empty SFSObject under their own command string, so the command alone tells them
 * apart. Throwing, giving up and the other moves are inherited, with "2" handed to the parent
 * constructor.
 */
package com.belrotro.vgs.client.sam.sfs2x.command;

import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.sam.command.SamCommandSender;
import com.belrotro.vgs.client.tlmn.sfs2x.command.SFS2xTLMNCommandSender;
import com.belrotro.vgs.common.card.encrytor.CardEncryptor;

/**
 * Turns Sam moves into SmartFox extension requests addressed to the room of the current table:
 * "2a" throws cards ({c: encoded cards}), "2b" gives up the turn, "2c" announces Sam, "2d"
 * declines (or withdraws) the announcement.
 */
public class SamSFS2xCommandSender extends SFS2xTLMNCommandSender implements SamCommandSender {

    public SamSFS2xCommandSender(ObjectQuery smartFoxQuery, ObjectQuery currentTableQuery,
                                 CardEncryptor cardEncryptor) {
        super(smartFoxQuery, currentTableQuery, cardEncryptor, "2");
    }

    @Override
    public void announceSam() {
        sendEvent("2c", new SFSObject());
    }

    @Override
    public void cancelAnnounceSam() {
        sendEvent("2d", new SFSObject());
    }
}
