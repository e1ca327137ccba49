/*
 * Namespace for game-channel types; it holds no state itself.
 */
package com.belrotro.vgs.client.api.domain;

/**
 * Game channel information.
 */
public class GameInf {

	/**
	 * Address of a game server.
	 */
	public static class Server {
		/**
		 * The fields are final and public, so a Server is fixed once built.
		 */
		public final String ip;
		public final int port;

		public Server(String ip, int port) {
			this.ip = ip;
			this.port = port;
		}
	}
}
