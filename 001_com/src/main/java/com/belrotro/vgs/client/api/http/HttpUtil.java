/*
 * Contract for an HTTP client. get and post each come in two forms: a blocking form that returns
 * the HttpResponse or throws IOException, and a form that hands the response or a Throwable to an
 * HttpOperationListener. Uploads of a byte array or a file report progress, completion or an
 * exception through an UploadListener and return an UploadHandle.
 */
package com.belrotro.vgs.client.api.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface HttpUtil {

	HttpResponse get(String url, Map params, Map headers) throws IOException;

	HttpResponse post(String url, Map params, Map headers) throws IOException;

	void post(String url, Map params, Map headers, HttpOperationListener listener);

	void get(String url, Map params, Map headers, HttpOperationListener listener);

	UploadHandle upload(String url, byte[] bytes, Map headers,
			UploadListener listener);

	UploadHandle upload(String url, File file, Map headers,
			UploadListener listener);

	public interface HttpOperationListener {
		void onResponse(HttpResponse response);

		void onThrowable(Throwable t);
	}

	public interface UploadListener {
		void uploaded(long sent, long total, long remaining);

		void completed(HttpResponse response);

		void exception(Exception e);
	}

	public interface UploadHandle {
	}
}
