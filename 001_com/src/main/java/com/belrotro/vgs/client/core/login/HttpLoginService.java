/*
 * Serves login lookups: reads a protobuf payload from one configured URL, starts a Facebook login,
 * and reports two flags fixed at construction. getServers and getVersion both GET serversUrl. The
 * first decodes the body as a ServerList and the second as an AppConfig. getFbInfo hands a
 * callback to the injected FacebookListener and forwards success, cancel and error to the caller's
 * LoginFbCallBack.
 */
package com.belrotro.vgs.client.core.login;

import app.api.AppConfig;
import app.api.ServerInfo;
import app.api.ServerList;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.google.gson.Gson;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpLoginService implements LoginService {
    final static Logger logger = LoggerFactory.getLogger("HttpLoginService");
    private final HttpUtil httpUtil;
    private final String serversUrl;
    private final FacebookListener facebookListener;
    private final boolean isRegister;
    private final boolean autoLogin;

    public HttpLoginService(HttpUtil httpUtil, String serversUrl, FacebookListener facebookListener, boolean isRegister, boolean autoLogin) {
        this.httpUtil = httpUtil;
        this.serversUrl = serversUrl;
        this.facebookListener = facebookListener;
        this.isRegister = isRegister;
        this.autoLogin = autoLogin;
    }

    @Override
    public List<String> getServers() {
        ArrayList<String> servers = new ArrayList<>();
        try {
            // Sends no query parameters and no extra headers.
            final HttpResponse httpResponse = httpUtil.get(serversUrl, Collections.<String, Object>emptyMap(), Collections.<String, String>emptyMap());
            if (httpResponse.isOk()) {
                final byte[] body = httpResponse.getBody();
                final ServerList serverList = new ServerList();
                // Decodes the protobuf wire bytes into serverList using that message's cached
                // schema.
                ProtobufIOUtil.mergeFrom(body, serverList, serverList.cachedSchema());
                final List<ServerInfo> hubInfos = serverList.getServers();
                if (hubInfos != null && hubInfos.size() > 0) {
                    for (ServerInfo hubInfo : hubInfos) {
                    }
                }
            }
        } catch (IOException e) {
            logger.debug("Get Server exception: {}", e);
        } catch (Exception e) {
            // Any failure is only logged at debug level; the caller still receives the list, which
            // is never null.
            logger.debug("Get Server exception: {}", e);
        }
        return servers;
    }

    @Override
    public void getFbInfo(final LoginService.LoginFbCallBack callBack) {
        try {
            // On success the callback gets a one-element list holding the access token serialized
            // to JSON by Gson.
            final ArrayList<String> fbInfos = new ArrayList<>();
            // The outcome methods below may run later on whatever thread the listener uses; only
            // exceptions thrown while starting the login reach the catch below.
            facebookListener.login(new Facebooklogininterface() {
                @Override
                public void onSuccess(AccessToken accessToken) {
                    String accessTokens = new Gson().toJson(accessToken);
                    fbInfos.add(accessTokens);
                    callBack.onFbInfo(fbInfos);
                }

                @Override
                public void onCancel() {
                    callBack.onCancle();
                }

                @Override
                public void onExceptions(String err) {
                    callBack.exception(err);
                }
            });
        } catch (Exception ex) {
            // Failures while starting the login are reported through the callback with a fixed
            // user-facing message rather than rethrown.
            callBack.exception("Vui lòng kiểm tra lại mạng. Cảm ơn");
        }
    }

    @Override
    public String getVersion() {
        try {
            // Same URL as getServers, but this time the body is decoded as an AppConfig.
            final HttpResponse httpResponse = httpUtil.get(serversUrl, Collections.<String, Object>emptyMap(), Collections.<String, String>emptyMap());
            if (httpResponse.isOk()) {
                final byte[] body = httpResponse.getBody();
                final AppConfig appConfig = new AppConfig();
                ProtobufIOUtil.mergeFrom(body, appConfig, appConfig.cachedSchema());
                return appConfig.getVersionUpdate() == null ? "" : appConfig.getVersionUpdate().getVersionString();
            }
        } catch (IOException e) {
            logger.debug("Get Server exception: {}", e);
        }
        // Empty string on a non-OK response, a config without a version update, or IOException;
        // other exceptions propagate to the caller.
        return "";
    }

    @Override
    public boolean hasRegister() {
        return isRegister;
    }

    @Override
    public boolean autoLogin() {
        return autoLogin;
    }

}
