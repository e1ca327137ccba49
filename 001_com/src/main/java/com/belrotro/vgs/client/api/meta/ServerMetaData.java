/*
 * A plain holder filled through setters and read through getters. Nothing is checked or copied, so
 * lists and objects pass through as given.
 */
package com.belrotro.vgs.client.api.meta;

import java.util.List;

/**
 * What the server tells the client at start: game servers, maintenance, promotion, version update,
 * hotline and SMS settings.
 */
public class ServerMetaData {
	/**
	 * The game servers to choose from; the field stays null until setSfsServers is called.
	 */
	private List<SfsServer> sfsServers;
	private String mainternanceMessage;
	private ServerPromotion serverPromotion;
	private ServerVersionUpdate versionUpdate;
	private String hotline;
	private String apkLink;
	/**
	 * Created up front, so getSmsInfo gives an empty SMSInfo rather than null until it is
	 * replaced. The other fields start out null.
	 */
	private SMSInfo smsInfo = new SMSInfo();

	public List<SfsServer> getSfsServers() {
		return sfsServers;
	}

	public void setSfsServers(List<SfsServer> sfsServers) {
		this.sfsServers = sfsServers;
	}

	public String getMainternanceMessage() {
		return mainternanceMessage;
	}

	public void setMainternanceMessage(String mainternanceMessage) {
		this.mainternanceMessage = mainternanceMessage;
	}

	public ServerPromotion getServerPromotion() {
		return serverPromotion;
	}

	public void setServerPromotion(ServerPromotion serverPromotion) {
		this.serverPromotion = serverPromotion;
	}

	public ServerVersionUpdate getVersionUpdate() {
		return versionUpdate;
	}

	public void setVersionUpdate(ServerVersionUpdate versionUpdate) {
		this.versionUpdate = versionUpdate;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public void setApkLink(String apkLink) {
		this.apkLink = apkLink;
	}

	public SMSInfo getSmsInfo() {
		return smsInfo;
	}

	public void setSmsInfo(SMSInfo smsInfo) {
		this.smsInfo = smsInfo;
	}
}
