/*
 * Extends the Tien len command sender with two Sam calls, one to announce Sam and one to cancel
 * it.
 */
package com.belrotro.vgs.client.sam.command;

import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;

/**
 * The Sam moves a player sends to the table: those of Tien len and the Sam announcement.
 */
public interface SamCommandSender extends TLMNCommandSender {

    void announceSam();

    void cancelAnnounceSam();
}
