/*
 * Fetches two leaderboards over HTTP, sending the session token as request headers, and decodes
 * the JSON replies into board entries. Each public getter fills a header map through CookieUtil
 * from the current token and copies it onto a GET request. The request goes to a fixed slot of the
 * configured URL list: slot 0 for the per-game boards and slot 1 for the gold board. The getter
 * then blocks for the reply and passes any 2xx body to the matching decoder. Transport failures
 * and non-2xx replies give null, while bad JSON gives an empty or partly filled list.
 */
package com.belrotro.vgs.client.core.leaderboard;

import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.Response;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.util.CookieUtil;
import com.belrotro.vgs.client.web.api.GameBoardUser;
import com.belrotro.vgs.client.web.api.GoldBoardUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpLeaderBoardService implements LeaderBoardService {

    private static final Logger logger = LoggerFactory.getLogger("HttpLeaderService");
    private final ObjectQuery<Token> tokenQuery;
    private final AsyncHttpClient asyncHttpClient;
    /**
     * Needs at least two entries: index 0 is the game board URL and index 1 the gold board URL; a
     * shorter list makes the getters throw IndexOutOfBoundsException.
     */
    private final List<String> leaderBoadUrls;

    public HttpLeaderBoardService(ObjectQuery<Token> tokenQuery,
                            AsyncHttpClient asyncHttpClient,
                            List<String> leaderBoadUrls) {
        this.tokenQuery = tokenQuery;
        this.asyncHttpClient = asyncHttpClient;
        this.leaderBoadUrls = leaderBoadUrls;
    }

    @Override
    public List<Object> getGoldLeaderBoard() {
        // Whatever entries CookieUtil puts here become HTTP headers on the request in the loop
        // below.
        Map<String, String> stringStringMap = new HashMap<String, String>(1);
        CookieUtil.putSessionCookie(stringStringMap, tokenQuery.get());
        AsyncHttpClient.BoundRequestBuilder requestBuilder = asyncHttpClient.prepareGet(leaderBoadUrls.get(1));
        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            requestBuilder.setHeader(entry.getKey(), entry.getValue());
        }
        try {
            // get() on the returned future blocks the calling thread until the reply or a failure
            // arrives.
            final Response result = requestBuilder.execute().get();
            // Integer division accepts any 2xx code: 204 / 100 = 2 passes, while 302 / 100 = 3
            // falls through to return null.
            if (result.getStatusCode() / 100 == 2) {
                return decodeGoldJson(result.getResponseBody());
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption; the method
            // then returns null.
            Thread.currentThread().interrupt();
        } catch (ExecutionException | IOException e) {
            //ignore exception
        }
        // Null means no usable reply (non-2xx, interrupt or transport error), unlike an empty
        // list, which means the body was read but yielded no entries.
        return null;
    }

    private List<Object> decodeGoldJson(String s) {
        ArrayList<Object> objects = new ArrayList<>();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
            // "data" is read before "success" is checked, so a reply without a data object throws
            // JSONException and yields an empty list even when success is false.
            org.json.JSONObject data = jsonObject.getJSONObject("data");
            if (jsonObject.getBoolean("success")) {
                JSONArray goldBoard = data.getJSONArray("goldBoard");
                for (int i = 0; i < goldBoard.length(); i++) {
                    JSONObject jsonObject1 = goldBoard.getJSONObject(i);
                    int id = jsonObject1.getInt("rank");
                    String name = jsonObject1.getString("username");
                    // Avatar is optional: if reading it throws, the entry keeps an empty string
                    // instead of being dropped.
                    String avatarUrl = "";
                    try {
                        avatarUrl = jsonObject1.getString("avatar");
                    } catch (Exception ignored) {
                    }
                    long Gold = jsonObject1.getLong("gold");
                    objects.add(new GoldBoardUser(id, name, avatarUrl, Gold));
                }
            }
        } catch (JSONException e) {
        }
        // Entries parsed before a JSONException stay in the list, so one malformed entry cuts the
        // board short rather than emptying it.
        return objects;
    }

    /**
     * Needs both the TLMN and PHOM arrays under data.gameBoards; if either is missing,
     * JSONException leaves the result empty, because boards are only added at the end.
     */
    private List<Object> decodeGameJson(String s) {
        ArrayList<Object> objects = new ArrayList<>();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(s);
            org.json.JSONObject data = jsonObject.getJSONObject("data");
            if (jsonObject.getBoolean("success")) {
                org.json.JSONObject gameBoards = data.getJSONObject("gameBoards");
                JSONArray tlmnArray = gameBoards.getJSONArray("TLMN");
                List<GoldBoardUser> tlmn = new ArrayList<>();
                for (int i = 0; i < tlmnArray.length(); i++) {
                    JSONObject jsonObject1 = tlmnArray.getJSONObject(i);
                    int id = jsonObject1.getInt("rank");
                    String name = jsonObject1.getString("username");
                    String avatarUrl = "";
                    try {
                        avatarUrl = jsonObject1.getString("avatar");
                    } catch (Exception ignored) {
                    }
                    int level = jsonObject1.getInt("level");
                    int win = jsonObject1.getInt("win");
                    int lose = jsonObject1.getInt("lose");
                    // Game entries carry level and win/lose counts and pass null where gold
                    // entries carry the gold amount.
                    tlmn.add(new GoldBoardUser(id, name, avatarUrl, null, level, win, lose));
                }
                GameBoardUser tlmnBoard = new GameBoardUser("TLMN", tlmn);
                JSONArray phomArray = gameBoards.getJSONArray("PHOM");
                List<GoldBoardUser> phom = new ArrayList<>();
                for (int i = 0; i < phomArray.length(); i++) {
                    JSONObject jsonObject1 = phomArray.getJSONObject(i);
                    int id = jsonObject1.getInt("rank");
                    String name = jsonObject1.getString("username");
                    String avatarUrl = "";
                    try {
                        avatarUrl = jsonObject1.getString("avatar");
                    } catch (Exception ignored) {
                    }
                    int level = jsonObject1.getInt("level");
                    int win = jsonObject1.getInt("win");
                    int lose = jsonObject1.getInt("lose");
                    phom.add(new GoldBoardUser(id, name, avatarUrl, null, level, win, lose));
                }
                GameBoardUser phomBoard = new GameBoardUser("PHOM", phom);
                // Both lists are sorted in place using GoldBoardUser's natural ordering.
                Collections.sort(phom);
                Collections.sort(tlmn);
                // The result order is PHOM first, then TLMN, which is the reverse of the parse
                // order.
                objects.add(phomBoard);
                objects.add(tlmnBoard);
            }
        } catch (JSONException e) {
        }

        return objects;
    }

    @Override
    public List<Object> getGameLeaderBoard() {
        Map<String, String> stringStringMap = new HashMap<String, String>(1);
        CookieUtil.putSessionCookie(stringStringMap, tokenQuery.get());
        AsyncHttpClient.BoundRequestBuilder requestBuilder = asyncHttpClient.prepareGet(leaderBoadUrls.get(0));
        for (Map.Entry<String, String> entry : stringStringMap.entrySet()) {
            requestBuilder.setHeader(entry.getKey(), entry.getValue());
        }
        try {
            final Response result = requestBuilder.execute().get();
            if (result.getStatusCode() / 100 == 2) {
                return decodeGameJson(result.getResponseBody());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException | IOException e) {
            //ignore
        }
        return null;
    }

}
