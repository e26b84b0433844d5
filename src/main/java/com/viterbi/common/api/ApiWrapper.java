package com.viterbi.common.api;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The common requests: JSON answers parsed into plain objects (maps and lists), or the raw body.
 * A request runs when the Observable is subscribed; an HTTP error status is an error.
 * The system property {@value #BASE_URL_PROPERTY} (e.g. "http://127.0.0.1:8080"), when set, sends
 * every request to that scheme, host and port instead, keeping path and query: runs and tests
 * point the app's fixed hosts at a server on this machine with it.
 */
public class ApiWrapper {

    public static final String BASE_URL_PROPERTY = "vtb.api.baseUrl";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public Observable<Object> commonRequest_get_object(String url) {
        return Observable.fromCallable(() -> parse(new Request.Builder().url(url).get().build()));
    }

    public Observable<Object> commonRequest_post_object(String url, Object jsonBody) {
        RequestBody body = RequestBody.create(JSON, gson.toJson(jsonBody));
        return Observable.fromCallable(() -> parse(new Request.Builder().url(url).post(body).build()));
    }

    /**
     * The caller reads and closes the body.
     */
    public Observable<ResponseBody> commonRequest_get_responseBody(String url) {
        return Observable.fromCallable(() -> execute(new Request.Builder().url(url).get().build()).body());
    }

    private Object parse(Request request) throws IOException {
        try (ResponseBody body = execute(request).body()) {
            return gson.fromJson(body.string(), Object.class);
        }
    }

    private Response execute(Request request) throws IOException {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl != null) {
            HttpUrl base = HttpUrl.get(baseUrl);
            request = request.newBuilder().url(request.url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
        }
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + request.url());
        }
        return response;
    }
}
