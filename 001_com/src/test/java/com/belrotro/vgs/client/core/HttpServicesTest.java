package com.belrotro.vgs.client.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ning.http.client.AsyncHttpClient;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.api.graphics.DisplayResolution;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarUploader;
import com.belrotro.vgs.client.core.avatar.ScreenSizeAwareHttpAvatarDownloader;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.billing.HttpBillingService;
import com.belrotro.vgs.client.core.cfg.version.HttpClientMetaDataResolver;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.login.TokenStorage;
import com.belrotro.vgs.client.core.promotion.ScreenSizeAwareHttpIconDownloader;
import com.belrotro.vgs.client.core.util.http.AsyncHttpClientHttpUtil;
import com.belrotro.vgs.common.api.TypedOperationListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.http.HttpStandIn;

/**
 * The core HTTP services, built as the assembler builds them, against the HTTP stand-in.
 */
public class HttpServicesTest {

    static HttpStandIn standIn;
    static AsyncHttpClient asyncHttpClient;
    static HttpUtil httpUtil;

    @BeforeClass
    public static void start() throws Exception {
        standIn = new HttpStandIn(0, "127.0.0.1", 9933, "1.6.0", "0900000001");
        asyncHttpClient = new AsyncHttpClient();
        httpUtil = new AsyncHttpClientHttpUtil(asyncHttpClient);
    }

    @AfterClass
    public static void stop() {
        asyncHttpClient.close();
        standIn.stop();
    }

    @Test
    public void metaDataResolverReadsServerVersionAndHotline() throws Exception {
        HttpClientMetaDataResolver resolver = new HttpClientMetaDataResolver(standIn.getBaseUrl() + HttpStandIn.META_PATH,
                asyncHttpClient, clientMetaData("1.5.0"));
        final BlockingQueue<Object> outcome = new ArrayBlockingQueue<Object>(1);
        resolver.resolveServerMetaData(new TypedOperationListener<ServerMetaData>() {
            @Override
            public void success(ServerMetaData result) {
                outcome.add(result);
            }

            @Override
            public void fail() {
                outcome.add("fail");
            }

            @Override
            public void error(Throwable e) {
                outcome.add(e);
            }
        });
        ServerMetaData meta = (ServerMetaData) outcome.poll(10, TimeUnit.SECONDS);
        SfsServer server = meta.getSfsServers().get(0);
        assertEquals("127.0.0.1", server.getIp());
        assertEquals(Integer.valueOf(9933), server.getPort());
        assertEquals(10600, meta.getVersionUpdate().getVersion().getVersionCode());
        assertEquals("0900000001", meta.getHotline());
    }

    @Test
    public void billedCardReportsItsResultAndIsRefusedTheSecondTime() throws Exception {
        standIn.addCard("123456789012", "SN100", 50000);
        TokenStorage tokenStore = new TokenStorage();
        tokenStore.put(new Token("session-b"));
        LockBasedEventQueue eventQueue = new LockBasedEventQueue();
        HttpBillingService billingService = new HttpBillingService(tokenStore, httpUtil,
                Arrays.asList(standIn.getBaseUrl() + HttpStandIn.CARD_BILLING_PATH), eventQueue);

        billingService.billCard("123456789012", "SN100", 1);
        CardBillingResult billed = awaitResult(eventQueue);
        assertTrue(billed.isStatus());
        assertEquals(50000, billed.getAmount());
        assertEquals(50000, billed.getBalance());

        billingService.billCard("123456789012", "SN100", 1);
        CardBillingResult refused = awaitResult(eventQueue);
        assertFalse(refused.isStatus());
        assertEquals("Thẻ đã được sử dụng.", refused.getReason());
    }

    @Test
    public void uploadedAvatarDownloadsTheSame() throws Exception {
        TokenStorage tokenStore = new TokenStorage();
        tokenStore.put(new Token("session-a"));
        AvatarUploader uploader = new AvatarUploader(tokenStore, httpUtil, standIn.getBaseUrl() + HttpStandIn.AVATAR_UPLOAD_PATH);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        final BlockingQueue<Object> uploaded = new ArrayBlockingQueue<Object>(1);
        uploader.uploadAvatar(picture, new HttpUtil.UploadListener() {
            @Override
            public void uploaded(long sent, long total, long remaining) {
            }

            @Override
            public void completed(HttpResponse response) {
                uploaded.add(new String(response.getBody()));
            }

            @Override
            public void exception(Exception e) {
                uploaded.add(e);
            }
        });
        Avatar avatar = new Avatar("anna");
        avatar.setAvatar((String) uploaded.poll(10, TimeUnit.SECONDS));

        ScreenSizeAwareHttpAvatarDownloader downloader = new ScreenSizeAwareHttpAvatarDownloader(screenInfo(), httpUtil, null,
                "http://avatars.example/user/default%d.jpg", standIn.getBaseUrl() + HttpStandIn.AVATAR_PATH + "%s/%d");
        assertArrayEquals(picture, downloader.getAvatarPicture(avatar));
    }

    @Test
    public void promotionIconComesOnTheFirstCall() {
        ScreenSizeAwareHttpIconDownloader iconDownloader = new ScreenSizeAwareHttpIconDownloader(httpUtil);
        assertNotNull(iconDownloader.getPicture(standIn.getBaseUrl() + HttpStandIn.ICON_PATH + "%d.png", 128));
    }

    static CardBillingResult awaitResult(LockBasedEventQueue eventQueue) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List events = eventQueue.takeEvents();
            if (!events.isEmpty()) {
                return ((CardBillingServerEvent) events.get(0)).getCardBillingResult();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no card billing event");
    }

    public static ClientMetaData clientMetaData(final String version) {
        return new ClientMetaData() {
            public String getVersionCode() {
                return version;
            }

            public String getDeviceId_2() {
                return "device";
            }

            public String getDeviceModel() {
                return "model";
            }

            public String getDeviceType() {
                return "a";
            }

            public String getEmail() {
                return "";
            }

            public String getSubcp() {
                return "";
            }

            public String getPackage() {
                return "vn.brironor.royal";
            }
        };
    }

    static ScreenInfo screenInfo() {
        return new ScreenInfo() {
            public int getScreenWidth() {
                return 800;
            }

            public int getScreenHeight() {
                return 480;
            }

            public float getWHRatio() {
                return 800f / 480f;
            }

            public DisplayResolution getDisplayResolution() {
                return null;
            }
        };
    }
}
