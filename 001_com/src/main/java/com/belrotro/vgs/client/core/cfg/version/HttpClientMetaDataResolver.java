/*
 * Fetches server configuration over HTTP and turns it into a ServerMetaData.
 * resolveServerMetaData(listener) sends a request to versionUrl tagged with the client's version
 * code and package. On a 200 reply it hands the body to the private resolveServerMetaData(byte[]),
 * which decodes a protobuf AppConfig with protostuff and copies its server, promotion, version
 * update, support and SMS sections across. resolveVersion parses dotted version strings for both
 * the request and the reply, and outcomes reach the caller through the TypedOperationListener.
 */
package com.belrotro.vgs.client.core.cfg.version;

import app.api.AppConfig;
import app.api.PromotionInfo;
import app.api.ServerInfo;
import app.api.VersionInfo;

import com.dyuproject.protostuff.ProtobufIOUtil;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;
import com.ning.http.client.AsyncCompletionHandler;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.PerRequestConfig;
import com.ning.http.client.RequestBuilder;
import com.ning.http.client.Response;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.SMSInfo;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.ServerPromotion;
import com.belrotro.vgs.client.api.meta.ServerVersionUpdate;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.meta.Version;
import com.belrotro.vgs.common.api.TypedOperationListener;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientMetaDataResolver implements ClientMetaDataResolver {
    final String versionUrl;
    private final AsyncHttpClient asyncHttpClient;
    private final ClientMetaData clientMetaData;
    
    public HttpClientMetaDataResolver(final String versionUrl, AsyncHttpClient asyncHttpClient, ClientMetaData clientMetaData) {
        // Only versionUrl is checked here; asyncHttpClient and clientMetaData are first
        // dereferenced when resolveServerMetaData(listener) runs.
        Preconditions.checkNotNull(versionUrl, "versionUrl null");
        this.versionUrl = versionUrl;
        this.asyncHttpClient = asyncHttpClient;
        this.clientMetaData = clientMetaData;

    }

    @Override
    public void resolveClientMetaData(final TypedOperationListener typedOperationListener) {
    }
    
    /**
     * Returns null only for a null httpResponse, otherwise a new ServerMetaData. IOException from
     * decoding or address conversion goes to the caller, here the completion handler, which
     * reports it as an error.
     */
    private ServerMetaData resolveServerMetaData(byte[] httpResponse) throws IOException {
        
        ServerMetaData metaData = null;
        SMSInfo smsInfo = null;
        
        if(httpResponse != null) {
            AppConfig  asConfigVGS = new AppConfig();
            // Fields absent from the bytes stay unset in the fresh AppConfig.
            ProtobufIOUtil.mergeFrom(httpResponse, asConfigVGS, asConfigVGS.cachedSchema());

            ServerInfo server = asConfigVGS.getServer();
            // Holds at most one server and stays empty, not null, when the config has no server
            // section.
            List<SfsServer> listServers = new ArrayList<>();
           
            if(server!= null) {
                // addresses arrive packed into ints
                InetAddress serverIP = InetAddress.getByAddress(Ints.toByteArray(server.getIp()));
                InetAddress assetIpServer = null;
                if(server.getAssetsIp()!= null) {
                    assetIpServer =  InetAddress.getByAddress(Ints.toByteArray(server.getAssetsIp()));
                }
                
                SfsServer sfsServer = new SfsServer(server.getId(), server.getName(), serverIP.getHostAddress(), server.getPort());
                // Without an assets IP the main server address is reused, so the SfsServer always
                // gets an assetsIp.
                if(assetIpServer != null) {
                    sfsServer.setAssetsIp(assetIpServer.getHostAddress());
                } else {
                    sfsServer.setAssetsIp(serverIP.getHostAddress());
                }
                
                listServers.add(sfsServer);
            }
         
            String mainternance = asConfigVGS.getMaintenanceMessage();
            
            PromotionInfo promotionResponse = asConfigVGS.getPromotion();
            
            ServerPromotion serverPromotion = null;
            if(promotionResponse!= null) {
                serverPromotion = new ServerPromotion();
                serverPromotion.setIconUrl(promotionResponse.getIconUrl());
                serverPromotion.setWebUrl(promotionResponse.getWebUrl());

                // The name is set only when the event name exists; icon and web URLs are copied
                // even when null.
                if(promotionResponse.getEventName() != null) {
                    serverPromotion.setName(promotionResponse.getEventName());
                }

            }
 

            VersionInfo versionResponse = asConfigVGS.getVersionUpdate();
            ServerVersionUpdate serverVersionUpdate = null;
            // apkLink repeats the update URL at the top level and stays null when there is no
            // version section or no URL.
            String apkLink = null;
            if(versionResponse != null) {
                serverVersionUpdate = new ServerVersionUpdate();
                if(versionResponse.getVersionString()!= null) {
                    // The reply's version string must have the same a.b.c form as the client's
                    // own.
                    serverVersionUpdate.setVersion(resolveVersion(versionResponse.getVersionString()));
                }
                if(versionResponse.getVersionUpdateMessage()!= null) {
                    serverVersionUpdate.setVersionUpdateMessage(versionResponse.getVersionUpdateMessage());
                }
                if(versionResponse.getUpdateUrl()!= null) {
                    serverVersionUpdate.setAppLink(versionResponse.getUpdateUrl());
                    apkLink = versionResponse.getUpdateUrl();
                }
            }

            String hotline =  null;
            if(asConfigVGS.getSupportInfo() != null) {
                hotline = asConfigVGS.getSupportInfo().getPhone();
            }

            if(asConfigVGS.getForgetPasswordSms()!= null ) {
                String command = asConfigVGS.getForgetPasswordSms().getCommand();
                String shorcode = asConfigVGS.getForgetPasswordSms().getShortCode();
                smsInfo =  new SMSInfo();
                smsInfo.setCommand(command);
                smsInfo.setShorcode(shorcode);
            }
          
            metaData = new ServerMetaData();
            metaData.setSfsServers(listServers);
            metaData.setServerPromotion(serverPromotion);
            metaData.setMainternanceMessage(mainternance);
            metaData.setVersionUpdate(serverVersionUpdate);
            metaData.setHotline(hotline);
            metaData.setApkLink(apkLink);
            // Skipped when there is no SMS section, so ServerMetaData keeps its own default for
            // that field.
            if(smsInfo != null) {
                metaData.setSmsInfo(smsInfo);
            }
 
        }
        
        return metaData;
    }
    
    /**
     * Splits at the first two dots, and both must exist: "2.10.3" gives main "2" and rest "10.3",
     * then third part "3" and second part "10", so VersionImpl(2, 10, 3).
     */
    Version resolveVersion(String versionString) {
        
        int index = versionString.indexOf(".");
        String mainVersionStr = versionString.substring(0, index);
        String subVersionStr = versionString.substring(index + 1, versionString.length());
        
        index = subVersionStr.indexOf(".");

        // The third part must be cut before subVersionStr is shortened, since index points into
        // the unshortened rest.
        String subsubVersionString = subVersionStr.substring(index + 1, subVersionStr.length());
        subVersionStr = subVersionStr.substring(0, index);
        int mainVersion = 0;
        int subVersion = 0;
        int subSubVersion = 0;

        try {
            mainVersion =  Integer.valueOf(mainVersionStr);
            subVersion =  Integer.valueOf(subVersionStr);
            subSubVersion = Integer.valueOf(subsubVersionString);
        } catch (NumberFormatException e) {
            
        }
        return new VersionImpl(mainVersion, subVersion, subSubVersion);
        
    }
    
    @Override
    public void resolveServerMetaData(final TypedOperationListener typedOperationListener) {
        
        PerRequestConfig prc = new PerRequestConfig();
        // The 15000 ms (15 second) timeout applies only to this request, not to other users of the
        // shared client.
        prc.setRequestTimeoutInMs(15000);
        
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUrl(versionUrl);
        // Query parameters: d fixed to a, v the version code of the parsed client version, i the
        // client's package.
        requestBuilder.addQueryParameter("d", "a");
        
        // Parsed on the calling thread before any network work, so an exception from
        // resolveVersion here reaches the caller directly rather than the listener.
        Version version = resolveVersion(clientMetaData.getVersionCode());
        requestBuilder.addQueryParameter("v", String.valueOf(version.getVersionCode()));

        requestBuilder.addQueryParameter("i", clientMetaData.getPackage());

        try {
            asyncHttpClient.prepareRequest(requestBuilder.build())
            .setPerRequestConfig(prc).execute(new AsyncCompletionHandler<Object>(){

                @Override
                public Object onCompleted(Response response) {
                    // A null response or any status other than 200 becomes an error whose message
                    // is ": response null" or, for example, "Status 404".
                    if (response == null || response.getStatusCode() != 200) {
                        typedOperationListener.error(new Exception(response == null ? ": response null" : "Status " + response.getStatusCode()));
                    } else {
                        // The try also covers the success call, so an exception thrown inside the
                        // listener's success is reported again through error.
                        try {
                            byte[] resposne = response.getResponseBodyAsBytes();
                            ServerMetaData serverMetaData = resolveServerMetaData(resposne);
                            typedOperationListener.success(serverMetaData);
                        } catch (Exception e) {
                            typedOperationListener.error(e);
                        }
                    }
                    // Results travel only through the listener; the future returned by execute
                    // completes with this null.
                    return null;

                }

                @Override
                public void onThrowable(Throwable t) {
                    typedOperationListener.error(t);
                }
            });
        } catch (IOException e) {
            // IOException from preparing or executing the request is reported through error on the
            // calling thread before this method returns.
            typedOperationListener.error(e);
        }
    }

    static final Logger logger = LoggerFactory.getLogger("HttpVersionResolver");
    
}
