/*
 * Pairs a SmartFox user with the table that user sits at. Both references are fixed at
 * construction, and the class body declares no methods of its own.
 */
package com.belrotro.vgs.sfs2x;

import com.belrotro.vgs.client.api.domain.table.TableUserRef;

import sfs2x.client.entities.User;

/**
 * A user of a table backed by a SmartFox room.
 */
public class SFS2xTableUserRef implements TableUserRef {

	private final SFS2xRoomInf table;
	private final User user;

	public SFS2xTableUserRef(SFS2xRoomInf table, User user) {
		this.table = table;
		this.user = user;
	}
}
