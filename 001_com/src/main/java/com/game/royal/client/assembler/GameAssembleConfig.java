/*
 * Resolves every URL and flag once, in the constructor, so later changes to system properties do
 * not affect an existing instance. Each URL is the base with a fixed path appended.
 */
package com.game.royal.client.assembler;

/**
 * The HTTP services one client configuration talks to: server metadata, avatars, avatar upload
 * and card top-up, and whether registration and auto-login are on. They come from system
 * properties under the given name: NAME.http is the services' base URL (default the
 * "royal.http" property, else http://127.0.0.1:8080), NAME.register and NAME.autoLogin the flags
 * (default true).
 */
public class GameAssembleConfig {
	private final String metaUrl;
	private final String avatarUrl;
	private final String avatarUploadUrl;
	private final String cardTopupUrl;
	private final boolean register;
	private final boolean autoLogin;

	public GameAssembleConfig(String name) {
		// The per-name property wins over the shared one. For name "x" with only royal.http set,
		// the royal.http value is used; with neither set, the local default is used.
		String http = System.getProperty(name + ".http", System.getProperty("royal.http", "http://127.0.0.1:8080"));
		// The base is joined without a separator check, so it must not end with a slash, or every
		// path gets a double slash.
		this.metaUrl = http + "/meta";
		// Formatted with the avatar id and the size.
		this.avatarUrl = http + "/avatar/%s/%d";
		this.avatarUploadUrl = http + "/avatar/upload";
		this.cardTopupUrl = http + "/billing/card";
		// Boolean.parseBoolean is true only for "true", ignoring case, so any other text such as
		// "yes" turns the flag off.
		this.register = Boolean.parseBoolean(System.getProperty(name + ".register", "true"));
		this.autoLogin = Boolean.parseBoolean(System.getProperty(name + ".autoLogin", "true"));
	}

	public String getMetaUrl() {
		return metaUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getAvatarUploadUrl() {
		return avatarUploadUrl;
	}

	public String getCardTopupUrl() {
		return cardTopupUrl;
	}

	public boolean isRegister() {
		return register;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}
}
