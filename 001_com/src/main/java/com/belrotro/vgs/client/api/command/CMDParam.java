/*
 * Enum keys naming parameters passed along with a command.
 */
package com.belrotro.vgs.client.api.command;

/**
 * Names of command parameters.
 */
public enum CMDParam {
	TABLE_ID, IS_INVITE
}
