/*
 * Every method here returns nothing or a flag. Results such as a login outcome arrive later as
 * server events, so callers wait on the event queue rather than on the call.
 */
package com.belrotro.vgs.client.core;

import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.token.Token;

/**
 * The game channel: connects to a game server and logs in on it. Its answers arrive as server
 * events on the event queue.
 */
public interface GameChannelConnector {

	void connect(GameInf.Server config);

	void disconnect();

	boolean connected();

	void loginPassword(String username, String password);

	void loginFacebook(String token, String facebookId);

	void registerPassword(String username, String password, String repeatPassword);

	void reConnect(Token token);

	void loginAccount();
}
