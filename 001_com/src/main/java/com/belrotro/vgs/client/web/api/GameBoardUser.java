/*
 * Pairs a game name with a raw List of users; the constructor and setter keep the very list
 * reference they are given.
 */
package com.belrotro.vgs.client.web.api;

import java.util.List;

public class GameBoardUser {

    private String gameName;
    List users;

	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	
	public List getUsers() {
		return users;
	}
	public void setUsers(List users) {
		this.users = users;
	}
	

    public GameBoardUser(String gameName, List users) {

    	this.gameName = gameName;
    	this.users = users;

    }

}
