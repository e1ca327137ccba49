/*
 * Base for user types; subclasses supply the name.
 */
package com.belrotro.vgs.client.api.domain;

/**
 * A user of the game channel.
 */
public abstract class UserInf {

	public abstract String getName();
}
