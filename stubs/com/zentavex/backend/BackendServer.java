/*
 * Stand-in for the app's backend server (not part of the app): a small in-memory HTTP server on
 * loopback, built on the JDK's com.sun.net.httpserver. It takes form-encoded and multipart POSTs
 * (and GET query strings), hands the parameters and uploaded files to the endpoint registered for
 * the path, and writes the endpoint's reply as JSON (a String reply that is a page, as HTML). Its
 * address goes to the system property that ApiUrls and HttpHelper read, so the app talks to it.
 * The endpoints live in the *Endpoints classes of this package and work on the records kept in Db.
 */
package com.zentavex.backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /** The system property holding the server's base URL ("http://127.0.0.1:port"). */
    public static final String URL_PROPERTY = "zentavex.backend.url";

    /** The study API's reply envelope: result 1 = success, 0 = failure. */
    public static final int SUCCESS = 1;
    public static final int FAILURE = 0;

    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** One call: its path, its parameters and the files uploaded with it. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        /** The Cookie header sent, or null; setCookie, when an endpoint sets it, goes back as Set-Cookie. */
        public String cookie;
        public String setCookie;

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            return params.get(key);
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private static HttpServer server;

    /**
     * Starts the server once per class loader (each Robolectric sandbox has its own) and points
     * the app at it; returns its base URL.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set before the endpoints load ApiUrls, which reads it once.
            System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            // Each group of endpoints registers its paths here.
            AccountEndpoints.register();
            AskEndpoints.register();
            ConfigEndpoints.register();
            MainEndpoints.register();
            AssistantEndpoints.register();
            SearchEndpoints.register();
            PersonalEndpoints.register();
            AnswerEndpoints.register();
            CircleEndpoints.register();
            server.createContext(Files.PATH, Files::serve);
            server.createContext("/", BackendServer::serve);
            server.start();
        }
        // Each Robolectric sandbox (e.g. another graphics mode) loads its own server: point at the caller's.
        System.setProperty(URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        return System.getProperty(URL_PROPERTY);
    }

    /** Registers an endpoint under the path of a URL (an ApiUrls constant) or under a plain path. */
    public static void register(String url, Endpoint endpoint) {
        endpoints.put(normalize(java.net.URI.create(url).getPath()), endpoint);
    }

    /** The study envelope for a success. */
    public static Map<String, Object> ok(Object info) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("result", SUCCESS);
        reply.put("message", "");
        reply.put("info", info);
        return reply;
    }

    /** The study envelope for a refusal, with the message the app shows. */
    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("result", FAILURE);
        reply.put("message", message);
        return reply;
    }

    private static String normalize(String path) {
        return path.replaceAll("/+", "/");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        // Read as text: a path starting "//" (the older API's URLs) would parse as an authority.
        String path = normalize(exchange.getRequestURI().toString().split("\\?")[0]);
        Endpoint endpoint = endpoints.get(path);
        int status = 200;
        String body;
        if (endpoint == null) {
            status = 404;
            body = JSON.toJSONString(fail("no endpoint " + path));
        } else {
            try {
                Request request = new Request(path);
                request.cookie = exchange.getRequestHeaders().getFirst("Cookie");
                parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
                parseBody(exchange, request);
                Object reply = endpoint.handle(request);
                body = reply instanceof String ? (String) reply : JSON.toJSONString(reply);
                if (request.setCookie != null) {
                    exchange.getResponseHeaders().set("Set-Cookie", request.setCookie);
                }
            } catch (Exception e) {
                status = 500;
                body = JSON.toJSONString(fail(String.valueOf(e)));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request request) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (headers.contains("filename=")) {
                request.files.put(name, content);
            } else {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
