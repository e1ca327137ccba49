/*
 * Platform contract for placing a phone call to a number.
 */
package com.belrotro.vgs.client.api.call;

public interface PhoneCaller {
	public void call(String number);
}
