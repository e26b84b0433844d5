/*
 * Stands in for the speech servers that BaiduSpeechPresenter calls and that cannot be reached
 * here: the key service (GET /app/list), the OAuth token endpoint (GET /oauth/2.0/token), speech
 * recognition (POST /server_api) and speech synthesis (GET /text2audio). It listens on 127.0.0.1
 * at an ephemeral port; ApiWrapper's "vtb.api.baseUrl" property set to getBaseUrl() sends the
 * presenter's requests here. Keys and tokens are made up by this server and checked on use.
 * Recognition transcribes nothing: it answers a description of the audio it was sent.
 * Synthesis runs Debian's espeak-ng and answers its WAV.
 */
package com.sollevik.speechstub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys and tokens live only in this object's memory, so a token stays valid until close() whatever
 * expires_in says, and a second start() knows none of the first server's keys or tokens.
 */
public class SpeechStubServer implements Closeable {

    private final Gson gson = new Gson();
    private final Map<String, String> secretKeys = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    private SpeechStubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/list", this::keys);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/server_api", this::recognize);
        server.createContext("/text2audio", this::synthesize);
        server.start();
    }

    public static SpeechStubServer start() throws IOException {
        return new SpeechStubServer();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** One new key pair for each of the comma-separated types; code 10000 is success. */
    private void keys(HttpExchange exchange) throws IOException {
        String types = query(exchange).getOrDefault("types", "");
        Map<String, Object> answer = new HashMap<>();
        if (types.isEmpty()) {
            answer.put("code", 10001);
            answer.put("msg", "types missing");
        } else {
            List<Map<String, String>> data = new ArrayList<>();
            for (String type : types.split(",")) {
                Map<String, String> key = new HashMap<>();
                key.put("apiKey", type + "-" + UUID.randomUUID().toString().replace("-", ""));
                key.put("secretKey", UUID.randomUUID().toString().replace("-", ""));
                secretKeys.put(key.get("apiKey"), key.get("secretKey"));
                data.add(key);
            }
            answer.put("code", 10000);
            answer.put("data", data);
        }
        json(exchange, 200, answer);
    }

    /** The client_credentials grant for a key pair that this server handed out. */
    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String secretKey = secretKeys.get(query.getOrDefault("client_id", ""));
        Map<String, Object> answer = new HashMap<>();
        if (!"client_credentials".equals(query.get("grant_type")) || secretKey == null
                || !secretKey.equals(query.get("client_secret"))) {
            answer.put("error", "invalid_client");
            answer.put("error_description", "unknown client id or secret");
            json(exchange, 401, answer);
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        answer.put("access_token", token);
        answer.put("expires_in", 2592000);
        json(exchange, 200, answer);
    }

    /** Checks the token and the audio against its len; the result describes the audio. */
    private void recognize(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        Map<String, Object> answer = new HashMap<>();
        if (!body.has("token") || !tokens.contains(body.get("token").getAsString())) {
            answer.put("err_no", 3302);
            answer.put("err_msg", "authentication failed.");
        } else if (!body.has("speech") || !body.has("len") || body.get("len").getAsInt() <= 0
                || Base64.getDecoder().decode(body.get("speech").getAsString()).length != body.get("len").getAsInt()) {
            answer.put("err_no", 3300);
            answer.put("err_msg", "speech or len invalid.");
        } else {
            int len = body.get("len").getAsInt();
            // Any rate and channel count are taken here and only enter the description, whereas
            // the public recognition service accepts only 16000 or 8000 Hz mono audio.
            int rate = body.get("rate").getAsInt();
            int channel = body.get("channel").getAsInt();
            answer.put("err_no", 0);
            answer.put("err_msg", "success.");
            answer.put("result", List.of(String.format(Locale.ROOT, "%d bytes of %s, %d Hz, %d channel(s), %.2f s",
                    len, body.get("format").getAsString(), rate, channel, len / (2.0 * rate * channel))));
        }
        json(exchange, 200, answer);
    }

    /** espeak-ng speaks tex (sent percent-encoded twice) at spd 0..15, per 1 and 3 male voices. */
    private void synthesize(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String text = URLDecoder.decode(query.getOrDefault("tex", ""), StandardCharsets.UTF_8);
        Map<String, Object> answer = new HashMap<>();
        if (!tokens.contains(query.get("tok"))) {
            answer.put("err_no", 502);
            answer.put("err_msg", "access token invalid or no longer valid");
        } else if (text.isEmpty() || !"6".equals(query.get("aue"))) {
            answer.put("err_no", 500);
            answer.put("err_msg", "empty text or unsupported aue");
        }
        if (!answer.isEmpty()) {
            json(exchange, 200, answer);
            return;
        }
        String voice = ("zh".equals(query.get("lan")) ? "cmn" : query.get("lan"))
                + ("1".equals(query.get("per")) || "3".equals(query.get("per")) ? "+m3" : "+f3");
        int wordsPerMinute = 100 + 15 * Integer.parseInt(query.getOrDefault("spd", "5"));
        File wav = File.createTempFile("speechstub", ".wav");
        try {
            Process process = new ProcessBuilder("espeak-ng", "--stdin", "-v", voice, "-s", String.valueOf(wordsPerMinute),
                    "-w", wav.getPath()).redirectErrorStream(true).start();
            try (OutputStream in = process.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                send(exchange, 500, "text/plain", ("espeak-ng failed: " + output).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "audio/wav", Files.readAllBytes(wav.toPath()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            wav.delete();
        }
    }

    /** The query's parameters, each percent-decoded once. */
    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private void json(HttpExchange exchange, int status, Object answer) throws IOException {
        send(exchange, status, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
