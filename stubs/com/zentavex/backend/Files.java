/*
 * Part of the stand-in backend server (not part of the app): uploaded files, kept in memory and
 * served back by GET under PATH (e.g. an ask's picture).
 */
package com.zentavex.backend;

import com.sun.net.httpserver.HttpExchange;
import com.zentavex.study.ApiUrls;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Files {

    public static final String PATH = "/files/";

    private static final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    /** Stores the data under a new name ending in suffix; returns the URL it is served at. */
    public static String save(byte[] data, String suffix) {
        String name = UUID.randomUUID() + suffix;
        files.put(name, data);
        return ApiUrls.HOST + PATH + name;
    }

    static void serve(HttpExchange exchange) throws IOException {
        byte[] data = files.get(exchange.getRequestURI().getPath().substring(PATH.length()));
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, data.length);
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
        exchange.close();
    }
}
