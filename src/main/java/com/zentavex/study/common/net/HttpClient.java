/*
 * Provides one shared volley queue and two network paths. sendRequest builds a POST from the
 * params, the stored token and optional files. downLoadFile streams a URL into a file on its own
 * thread. ApiRequest writes each body and parses the reply into the caller's fastjson type; on any
 * network or parse failure it parses FAILURE_REPLY into that same type instead. Both paths end in
 * the listener's onResponse on the main thread, so listeners check the reply's result fields
 * rather than handling errors separately.
 */
package com.zentavex.study.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.tools.util.LogUtil;
import com.zentavex.iaskuprimarymath.BaseApplication;
import com.zentavex.study.ParamKeys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's requests through volley: the params (with the stored token) are POSTed
 * form-encoded, or as multipart when files go with them; the reply is parsed into the given
 * fastjson type and handed to the listener on the main thread. A call that fails reaches the
 * listener as a failed reply of that type.
 */
public class HttpClient {

    /** A failed call's reply: the failure fields of both reply envelopes (Response and ReturnData). */
    private static final String FAILURE_REPLY = "{\"result\":0,\"message\":\"网络连接失败，请稍后重试\",\"code\":-1,\"msg\":\"网络连接失败，请稍后重试\"}";
    /**
     * Separates the parts of a multipart body. Each part opens with two dashes and the boundary,
     * and the body ends with the boundary followed by two more dashes.
     */
    private static final String BOUNDARY = "----zentavex-form-boundary";
    /**
     * Created on first use by getQueue and shared by every request.
     */
    private static RequestQueue queue;

    public static <T> void sendRequest(Context context, String url, Response.Listener<T> listener, Type type,
                                       Map<String, ?> params) {
        sendRequest(context, url, listener, type, params, null);
    }

    public static <T> void sendRequest(Context context, String url, Response.Listener<T> listener, Type type,
                                       Map<String, ?> params, Map<String, File> files) {
        // The token goes in before the caller's params, so a param under the same key replaces it.
        // A null or empty token is left out.
        Map<String, String> sent = new HashMap<String, String>();
        String token = ((BaseApplication) context.getApplicationContext()).getToken().getToken();
        if (token != null && token.length() > 0) {
            sent.put(ParamKeys.TOKEN, token);
        }
        for (Map.Entry<String, ?> param : params.entrySet()) {
            // Null values are dropped; other values become text through String.valueOf, so an
            // Integer 3 is sent as "3". params itself must not be null.
            if (param.getValue() != null) {
                sent.put(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        LogUtil.d("http", url + " " + sent);
        // Adding returns at once; the reply reaches the listener later.
        getQueue(context).add(new ApiRequest<T>(url, sent, files, listener, type));
    }

    /** Downloads url into the file at path in the background; the listener gets the file, or null on failure. */
    public static void downLoadFile(Context context, final String url, final String path,
                                    final Response.Listener<File> listener) {
        // Bound to the main looper so the listener runs on the main thread even though the
        // download runs on a new thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                File file = new File(path);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // HttpURLConnection throws an IOException here for an error status such as
                    // 404, so such replies count as failures.
                    InputStream in = connection.getInputStream();
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    copy(in, out);
                    out.close();
                    in.close();
                } catch (IOException e) {
                    LogUtil.d("http", "download failed " + url + " " + e);
                    // Any IOException, from opening the connection to writing the file, makes the
                    // listener receive null.
                    file = null;
                }
                final File result = file;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(result);
                    }
                });
            }
        }.start();
    }

    /**
     * Synchronized so two first calls on different threads cannot make two queues. The application
     * context keeps the queue from holding an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    private static class ApiRequest<T> extends Request<T> {
        private final Map<String, String> params;
        private final Map<String, File> files;
        private final Response.Listener<T> listener;
        private final Type type;

        ApiRequest(String url, Map<String, String> params, Map<String, File> files,
                   Response.Listener<T> listener, Type type) {
            // No error listener is passed because deliverError is overridden to report through the
            // success listener.
            super(Method.POST, url, null);
            this.params = params;
            this.files = files;
            this.listener = listener;
            this.type = type;
            // Every call goes to the network; volley's cache is never used for replies.
            setShouldCache(false);
        }

        @Override
        public String getBodyContentType() {
            if (files == null || files.isEmpty()) {
                // Volley's default here is the url-encoded form type, which matches the body
                // getBody writes when there are no files.
                return super.getBodyContentType();
            }
            return "multipart/form-data; boundary=" + BOUNDARY;
        }

        @Override
        public byte[] getBody() {
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (files == null || files.isEmpty()) {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // Keys and values are UTF-8 url-encoded and pairs are joined with &. For
                        // example, a=1 and b="x y" give "a=1&b=x+y", in the HashMap's iteration
                        // order.
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    body.write(form.toString().getBytes("UTF-8"));
                    return body.toByteArray();
                }
                // Text params go first, then one part per file, named by its map key and carrying
                // the file's own name with a generic binary content type. Each file is read fully
                // into memory.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                            + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
                }
                for (Map.Entry<String, File> file : files.entrySet()) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + file.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file.getValue());
                    copy(in, body);
                    in.close();
                    body.write("\r\n".getBytes("UTF-8"));
                }
                body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
                return body.toByteArray();
            } catch (IOException e) {
                // Volley's getBody cannot throw IOException, so a read failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The body is decoded as UTF-8 whatever charset the server declares.
                T reply = JSON.parseObject(new String(response.data, "UTF-8"), type);
                return Response.success(reply, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Any exception, not only a JSON error, becomes a volley error, so the call ends
                // in deliverError.
                return Response.error(new VolleyError(e));
            }
        }

        @Override
        protected void deliverResponse(T reply) {
            listener.onResponse(reply);
        }

        @Override
        public void deliverError(VolleyError error) {
            LogUtil.d("http", getUrl() + " failed: " + error);
            // The failure text is parsed into the caller's own type, so a listener typed on either
            // reply envelope still finds its failure fields filled.
            T reply = JSON.parseObject(FAILURE_REPLY, type);
            listener.onResponse(reply);
        }
    }
}
