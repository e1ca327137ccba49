/*
 * The id, name, address and port are fixed at construction; only the assets address can be set
 * later.
 */
package com.belrotro.vgs.client.api.meta;

/**
 * A game (SmartFox) server the metadata names; assets may come from another address.
 */
public class SfsServer {
	private final Integer id;
	private final String name;
	private final String ip;
	private final Integer port;
	/**
	 * Not set by the constructor, so it stays null until setAssetsIp is called.
	 */
	private String assetsIp;

	public SfsServer(Integer id, String name, String ip, Integer port) {
		this.id = id;
		this.name = name;
		this.ip = ip;
		this.port = port;
	}

	public String getIp() {
		return ip;
	}

	public Integer getPort() {
		return port;
	}

	public void setAssetsIp(String assetsIp) {
		this.assetsIp = assetsIp;
	}
}
