package com.belrotro.vgs.sfs2x.util;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Shared pieces of the SmartFox command senders.
 */
public class SFS2xUtil {

	/**
	 * Parameters of a request that carries none. Shared, so it must never be written to.
	 */
	public static final ISFSObject emptyParams = new SFSObject();
}
