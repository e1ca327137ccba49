package com.belrotro.vgs.client.api.http;

import java.io.File;
import java.util.Map;

public interface HttpUtil {

	HttpResponse get(String url, Map params, Map headers);

	HttpResponse post(String url, Map params, Map headers);

	/**
	 * These overloads return nothing; results reach the caller only through the listener.
	 */
	void post(String url, Map params, Map headers, HttpUtil$HttpOperationListener listener);

	void get(String url, Map params, Map headers, HttpUtil$HttpOperationListener listener);

	HttpUtil$UploadHandle upload(String url, byte[] bytes, Map headers,
			HttpUtil$UploadListener listener);

	HttpUtil$UploadHandle upload(String url, File file, Map headers,
			HttpUtil$UploadListener listener);
	
	
}
