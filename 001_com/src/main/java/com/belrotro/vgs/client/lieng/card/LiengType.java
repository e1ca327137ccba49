/*
 * Declared weakest to strongest, so ordinal order and the enum's compareTo rank hands.
 */
package com.belrotro.vgs.client.lieng.card;

/**
 * The kinds of Lieng hand, weakest first: points ("diem"), three face cards ("anh"), three in
 * sequence ("lieng"), three of a kind ("sap").
 */
public enum LiengType {
    Diem, Anh, Lieng, Sap
}
