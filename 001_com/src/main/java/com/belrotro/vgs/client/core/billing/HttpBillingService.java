package com.belrotro.vgs.client.core.billing;

import com.google.gson.Gson;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.util.CookieUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts the card (pin, serial, type) with the session cookie to the first card billing URL. A 2xx
 * answer is the JSON of a CardBillingResult (a refused card has status false and a reason); it is
 * put on the event queue as a CardBillingServerEvent. Any other answer or a failed request puts
 * the event without a result.
 */
public class HttpBillingService implements BillingService {

    private final ObjectQuery tokenQuery;
    private final HttpUtil httpUtil;
    private final List<String> cardBillingUrls;
    private final EventQueue eventQueue;

    public HttpBillingService(ObjectQuery tokenQuery, HttpUtil httpUtil, List<String> cardBillingUrls, EventQueue eventQueue) {
        this.tokenQuery = tokenQuery;
        this.httpUtil = httpUtil;
        this.cardBillingUrls = cardBillingUrls;
        this.eventQueue = eventQueue;
    }

    @Override
    public void billCard(String pin, String serial, int type) {
        Map headers = new HashMap(1);
        CookieUtil.putSessionCookie(headers, (Token) tokenQuery.get());
        Map params = new HashMap(3);
        params.put("pin", pin);
        params.put("serial", serial);
        params.put("type", type);
        httpUtil.post(cardBillingUrls.get(0), params, headers, new HttpUtil.HttpOperationListener() {
            @Override
            public void onResponse(HttpResponse response) {
                CardBillingResult result = null;
                if (response.isOk()) {
                    result = new Gson().fromJson(new String(response.getBody(), StandardCharsets.UTF_8), CardBillingResult.class);
                }
                try {
                    eventQueue.putEvent(new CardBillingServerEvent(result));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void onThrowable(Throwable t) {
                try {
                    eventQueue.putEvent(new CardBillingServerEvent(null));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
    }
}
