/*
 * Orders bills by username in String natural order, which is case-sensitive: "Zed" sorts before
 * "amy" because uppercase letters have lower char values.
 */
package com.belrotro.vgs.client.charging.domain.compare;

import com.belrotro.vgs.client.charging.domain.Bill;

import java.util.Comparator;

public class UserNameBillComparator implements Comparator<Bill> {

    @Override
    public int compare(Bill bill1, Bill bill2) {
        return bill1.getUsername().compareTo(bill2.getUsername());
    }

}
