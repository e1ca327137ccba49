/*
 * Wraps a java.net.http client. init() has to run first, because httpPost uses the client it
 * creates, and a null client would throw NullPointerException.
 */
package vn.lanlaro.esb.notification.context;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * The HTTP client that posts the SOAP requests to the SMS gateway.
 */
public class HttpContext {
	private HttpClient client;

	public void init() throws IOException {
		client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
	}

	public String httpPost(String uri, String body) throws IOException, InterruptedException {
		HttpRequest request = HttpRequest.newBuilder(URI.create(uri))
				.header("Content-Type", "application/soap+xml; charset=utf-8")
				.POST(HttpRequest.BodyPublishers.ofString(body))
				.build();
		// The body is returned whatever the status code, so an error page comes back as ordinary
		// text rather than as an exception.
		return client.send(request, HttpResponse.BodyHandlers.ofString()).body();
	}
}
