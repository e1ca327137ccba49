/*
 * Every call goes through prepare, which copies params and headers onto a builder. The blocking
 * calls then hand the builder to await, the listener calls to execute, and the uploads to a
 * completion handler written inline. All responses pass through toHttpResponse, which keeps only
 * the status and the body, so callers never see the library's Response type. One client serves
 * every call, and nothing here closes it.
 */
package com.belrotro.vgs.client.core.util.http;

import com.ning.http.client.AsyncCompletionHandler;
import com.ning.http.client.AsyncHandler;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.Response;
import com.belrotro.vgs.client.api.http.HttpResponse;
import com.belrotro.vgs.client.api.http.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * HttpUtil over an AsyncHttpClient. The plain get/post block until the response is in; the
 * listener forms and the uploads return at once and report through their listener. Params go into
 * the query of a GET and the form of a POST; an upload sends the bytes (or the file's bytes) as the
 * POST body.
 */
public class AsyncHttpClientHttpUtil implements HttpUtil {

    private final AsyncHttpClient asyncHttpClient;

    public AsyncHttpClientHttpUtil(AsyncHttpClient asyncHttpClient) {
        this.asyncHttpClient = asyncHttpClient;
    }

    @Override
    public HttpResponse get(String url, Map params, Map headers) throws IOException {
        // query=true puts the params into the URL query string, because a GET has no form body.
        return await(prepare(asyncHttpClient.prepareGet(url), params, headers, true));
    }

    @Override
    public HttpResponse post(String url, Map params, Map headers) throws IOException {
        // query=false adds the params as form parameters of the POST body.
        return await(prepare(asyncHttpClient.preparePost(url), params, headers, false));
    }

    @Override
    public void post(String url, Map params, Map headers, HttpOperationListener listener) {
        execute(prepare(asyncHttpClient.preparePost(url), params, headers, false), listener);
    }

    @Override
    public void get(String url, Map params, Map headers, HttpOperationListener listener) {
        execute(prepare(asyncHttpClient.prepareGet(url), params, headers, true), listener);
    }

    @Override
    public UploadHandle upload(String url, byte[] bytes, Map headers, final UploadListener listener) {
        // Params are null, so no form parameters compete with the raw byte body set next.
        AsyncHttpClient.BoundRequestBuilder builder = prepare(asyncHttpClient.preparePost(url), null, headers, false);
        builder.setBody(bytes);
        try {
            builder.execute(new AsyncCompletionHandler<Object>() {
                @Override
                public Object onCompleted(Response response) throws Exception {
                    listener.completed(toHttpResponse(response));
                    return null;
                }

                @Override
                public AsyncHandler.STATE onContentWriteProgress(long amount, long current, long total) {
                    // The third argument is the number of bytes still to send: with a total of
                    // 1000 and 400 sent, it is 600.
                    listener.uploaded(current, total, total - current);
                    return AsyncHandler.STATE.CONTINUE;
                }

                @Override
                public void onThrowable(Throwable t) {
                    // An Error is wrapped as the cause of a new Exception, so the listener always
                    // receives an Exception.
                    listener.exception(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            });
        } catch (IOException e) {
            // If execute throws before the request starts, the listener is told on the caller's
            // thread rather than on a client thread.
            listener.exception(e);
        }
        // The handle is returned at once, before the upload finishes, and it holds no reference to
        // the request.
        return new UploadHandle() {
        };
    }

    @Override
    public UploadHandle upload(String url, File file, Map headers, UploadListener listener) {
        byte[] bytes;
        try {
            // The whole file is read into memory before sending. If the read fails, the listener
            // gets the error and no request is made.
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            listener.exception(e);
            return new UploadHandle() {
            };
        }
        return upload(url, bytes, headers, listener);
    }

    private AsyncHttpClient.BoundRequestBuilder prepare(AsyncHttpClient.BoundRequestBuilder builder, Map params, Map headers, boolean query) {
        if (params != null) {
            // Keys must be Strings or the cast throws. Values pass through String.valueOf, so a
            // null value becomes the text null and an Integer 5 becomes 5.
            for (Iterator it = params.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                String value = String.valueOf(entry.getValue());
                if (query) {
                    builder.addQueryParameter((String) entry.getKey(), value);
                } else {
                    builder.addParameter((String) entry.getKey(), value);
                }
            }
        }
        if (headers != null) {
            for (Iterator it = headers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // setHeader replaces an earlier value of the same name instead of adding a second
                // header.
                builder.setHeader((String) entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder;
    }

    private HttpResponse await(AsyncHttpClient.BoundRequestBuilder builder) throws IOException {
        try {
            // get() blocks the calling thread until the request completes or fails.
            return toHttpResponse(builder.execute().get());
        } catch (InterruptedException e) {
            // Catching the interruption cleared the thread's interrupt flag, so it is set again
            // here for callers further up.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } catch (ExecutionException e) {
            // Rethrows the underlying network failure, not the ExecutionException that wraps it.
            throw new IOException(e.getCause());
        }
    }

    private void execute(AsyncHttpClient.BoundRequestBuilder builder, final HttpOperationListener listener) {
        try {
            builder.execute(new AsyncCompletionHandler<Object>() {
                @Override
                public Object onCompleted(Response response) throws Exception {
                    // Runs on a thread of the client, not the caller's, so listeners must hand any
                    // UI work off themselves.
                    listener.onResponse(toHttpResponse(response));
                    return null;
                }

                @Override
                public void onThrowable(Throwable t) {
                    // Every failure reaches the listener as a Throwable; the caller gets no
                    // exception from this method.
                    listener.onThrowable(t);
                }
            });
        } catch (IOException e) {
            listener.onThrowable(e);
        }
    }

    /**
     * Reads the status and the body once, so the returned object does not depend on the library's
     * Response afterwards.
     */
    static HttpResponse toHttpResponse(Response response) throws IOException {
        final int status = response.getStatusCode();
        final byte[] body = response.getResponseBodyAsBytes();
        return new HttpResponse() {
            @Override
            public int getStatus() {
                return status;
            }

            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public boolean isOk() {
                // Integer division groups the codes by hundreds: 204/100 is 2, so it is ok;
                // 302/100 is 3, so it is not.
                return status / 100 == 2;
            }
        };
    }
}
