package com.belrotro.vgs.client.core.topup;

import com.belrotro.vgs.client.core.message.chat.ChatMessages;

/**
 * Mutable holder for the top-up sections (cash-out, card, SMS, SMS plus, in-app purchase, free
 * coin) together with the chat messages. It has a no-argument constructor and a getter and setter
 * for each field, so it is filled one field at a time. Nothing is checked or defaulted, so any
 * section not set reads back as null.
 */
public class TopupConfig {

    private TopupCashOut cashOut;

    private TopupCard card;

    private TopupSMS sms;

    private TopupIAP iap;

    private TopupFreeCoin freeCoin;

    /**
     * Chat messages travel in the same object as the top-up sections, so one config carries both.
     */
    private ChatMessages chatMessages;

    private TopupSMSPlus smsPlus;

    /**
     * Leaves all seven fields null until their setters run.
     */
    public TopupConfig() {
    }

    public TopupCashOut getCashOut() {
        return cashOut;
    }

    public void setCashOut(TopupCashOut cashOut) {
        this.cashOut = cashOut;
    }

    public TopupCard getCard() {
        return card;
    }

    public void setCard(TopupCard card) {
        this.card = card;
    }

    public TopupSMS getSms() {
        return sms;
    }

    public void setSms(TopupSMS sms) {
        this.sms = sms;
    }

    public TopupIAP getIap() {
        return iap;
    }

    public void setIap(TopupIAP iap) {
        this.iap = iap;
    }

    public TopupFreeCoin getFreeCoin() {
        return freeCoin;
    }

    public void setFreeCoin(TopupFreeCoin freeCoin) {
        this.freeCoin = freeCoin;
    }

    public ChatMessages getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(ChatMessages chatMessages) {
        this.chatMessages = chatMessages;
    }

    public TopupSMSPlus getSmsPlus() {
        return smsPlus;
    }

    public void setSmsPlus(TopupSMSPlus smsPlus) {
        this.smsPlus = smsPlus;
    }
}
