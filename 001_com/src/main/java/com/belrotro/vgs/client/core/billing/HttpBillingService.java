/*
 * The constructor ignores all four arguments, and the class adds nothing to BillingService. An
 * instance holds no state and sends no requests.
 */
package com.belrotro.vgs.client.core.billing;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.http.HttpUtil;

import java.util.List;

/**
 * The card billing service the assembler creates with the card billing URLs; nothing calls it.
 */
public class HttpBillingService implements BillingService {

    public HttpBillingService(ObjectQuery tokenQuery, HttpUtil httpUtil, List<String> cardBillingUrls, EventQueue eventQueue) {
    }
}
