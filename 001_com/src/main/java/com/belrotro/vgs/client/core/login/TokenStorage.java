package com.belrotro.vgs.client.core.login;

import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.token.Token;

/**
 * Holds the token of the logged-in user.
 */
public class TokenStorage extends ObjectStore<Token> {
}
