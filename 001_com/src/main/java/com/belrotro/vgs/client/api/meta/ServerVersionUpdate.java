/*
 * Filled field by field through setters; every field starts out null.
 */
package com.belrotro.vgs.client.api.meta;

/**
 * The client version the server offers and where to get it.
 */
public class ServerVersionUpdate {
	/**
	 * The offered version, of the Version type that VersionUpdateAbitor.needUpdate takes.
	 */
	private Version version;
	private String versionUpdateMessage;
	private String appName;
	private String appLink;
	/**
	 * Kept apart from ServerMetaData's own hotline field; each object is set on its own.
	 */
	private String hotline;

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public String getVersionUpdateMessage() {
		return versionUpdateMessage;
	}

	public void setVersionUpdateMessage(String versionUpdateMessage) {
		this.versionUpdateMessage = versionUpdateMessage;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}
}
