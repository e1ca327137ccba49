/*
 * Identity resolver: resolveMessage returns its argument unchanged, so null stays null and no
 * lookup takes place.
 */
package com.belrotro.vgs.client.core.message;

/**
 * The client keeps no texts of its own for server messages: the server's message is shown as it
 * came.
 */
public class MapBasedMessageResolver implements MessageResolver {

    @Override
    public String resolveMessage(String message) {
        return message;
    }
}
