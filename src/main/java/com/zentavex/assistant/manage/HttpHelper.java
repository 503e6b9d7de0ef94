/*
 * Builds a request body, either URL-encoded form fields or a multipart form with files, and hands
 * it to send. send rewrites the host, opens the connection, writes the body and reads the reply as
 * UTF-8 text. Every failure, whether an IOException or an HTTP status of 400 or more, reaches the
 * caller as null. sCookie is shared by all threads: send attaches it to each request and replaces
 * it only when the caller asks to keep the session.
 */
package com.zentavex.assistant.manage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;

/**
 * Blocking POSTs to the older version's API (run them off the main thread). The API's host is
 * replaced by the backend setting "zentavex.backend.url" when it is set. A login or registration
 * keeps the session cookie the server sets; every later call sends it.
 */
public class HttpHelper {

    private static final String API_HOST = "https://api.learning.example";
    private static final int TIMEOUT_MS = 15000;

    /**
     * Volatile, so a cookie stored by one worker thread is seen by requests running on others.
     */
    private static volatile String sCookie;

    public static String sendPost(String url, Map<String, String> params, Map<String, String> headers) {
        return sendPost(url, params, headers, false);
    }

    /** @return the reply's body, or null when the call failed */
    public static String sendPost(String url, Map<String, String> params, Map<String, String> headers, boolean keepSession) {
        StringBuilder body = new StringBuilder();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        // Entries with null values are skipped, and the separator is added only
                        // after the first kept pair. For example, {a:"1", b:null, c:"x y"} gives
                        // a=1&c=x+y, in the map's iteration order.
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                }
            }
            return send(url, headers, "application/x-www-form-urlencoded; charset=utf-8",
                    body.toString().getBytes("UTF-8"), keepSession);
        } catch (IOException e) {
            return null;
        }
    }

    /** A multipart POST: the params, then each file under its key (keys may repeat). */
    public static String sendPostWithFile(String url, Map<String, String> params, Map<String, String> headers, Map<String, File> files) {
        String boundary = UUID.randomUUID().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each param becomes its own form-data part, opened by the boundary line.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                }
            }
            // files must not be null, and each file is read whole into memory before anything is
            // sent.
            for (Map.Entry<String, File> e : files.entrySet()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                        + "\"; filename=\"" + e.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                out.write(Files.readAllBytes(e.getValue().toPath()));
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The closing boundary ends with "--", which marks the end of the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            return send(url, headers, "multipart/form-data; boundary=" + boundary, out.toByteArray(), false);
        } catch (IOException e) {
            return null;
        }
    }

    private static String send(String url, Map<String, String> headers, String type, byte[] body, boolean keepSession)
            throws IOException {
        // Only URLs that start with the API host are rewritten, by swapping that prefix for the
        // backend setting and keeping the rest of the path. Any other URL goes out unchanged, and
        // an unset setting leaves the host as it is.
        if (url.startsWith(API_HOST)) {
            url = System.getProperty("zentavex.backend.url", API_HOST) + url.substring(API_HOST.length());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", type);
            // The stored cookie is set before the custom headers, so a Cookie entry in headers
            // replaces it for this request.
            if (sCookie != null) {
                conn.setRequestProperty("Cookie", sCookie);
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            OutputStream os = conn.getOutputStream();
            os.write(body);
            // The body is fully written and the stream closed before the response code is read.
            os.close();
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies only the n bytes each read filled, stopping at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            String cookie = conn.getHeaderField("Set-Cookie");
            // Attributes after the first semicolon are dropped, so "sid=abc; Path=/" is stored as
            // "sid=abc". Calls without keepSession never change the stored cookie.
            if (keepSession && cookie != null) {
                sCookie = cookie.split(";")[0];
            }
            return reply.toString("UTF-8");
        } finally {
            // Runs even when a write or read throws, so the connection is always released.
            conn.disconnect();
        }
    }
}
