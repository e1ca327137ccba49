package com.belrotro.vgs.common.server.transfer;

public class CardGameUser {
}
