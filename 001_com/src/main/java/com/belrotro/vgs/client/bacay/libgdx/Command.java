/*
 * Each value names a message type; its parameters go in the Object array passed beside it to
 * sendCommande.
 */
package com.belrotro.vgs.client.bacay.libgdx;

/**
 * What the bet popups ask the Ba cay command sender to send: a bet {seat, amount}, a side bet
 * invitation {seat, amount} or the answer to one {seat, accepted}.
 */
public enum Command {
    COMMAND_BET, COMMAND_BOUND, COMMAND_REPLAY_BOUND
}
