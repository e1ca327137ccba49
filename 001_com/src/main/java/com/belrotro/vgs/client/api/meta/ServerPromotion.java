/*
 * Holds the promotion's icon and web address and its display name, all set from server data.
 */
package com.belrotro.vgs.client.api.meta;

public class ServerPromotion {
	private String iconUrl;
	private String webUrl;
	/**
	 * This display name is used until setName replaces it.
	 */
	private String name = "Sự kiện";

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public void setName(String name) {
		this.name = name;
	}
}
