/*
 * Sends real requests through HttpClient.sendRequest to the local BackendServer and waits for the
 * listener, which runs after the call returns. The tests check that a failure reaches the listener
 * as a Response, and that the posted form carries the params and the stored token.
 */
package com.zentavex.study.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.AppTestCase;
import com.zentavex.backend.BackendServer;
import com.zentavex.study.model.Response;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class HttpClientTest extends AppTestCase {

    @Test
    public void aFailedCallReachesTheListenerAsAFailedReply() {
        // A lambda can only capture effectively final locals, so the reply goes into a one-element
        // array.
        final Response<?>[] reply = new Response<?>[1];
        HttpClient.sendRequest(app(), BackendServer.start() + "/no/such/endpoint",
                (Response<String> response) -> reply[0] = response,
                new TypeReference<Response<String>>() {
                }.getType(), new HashMap<String, String>());
        // The listener is called asynchronously, so the assertions must wait until it has filled
        // the slot.
        waitFor(() -> reply[0] != null);
        // A call that fails arrives as a normal reply with result 0 and a message, not as an
        // exception.
        assertEquals(0, reply[0].result);
        assertNotNull(reply[0].message);
    }

    @Test
    public void paramsAndTheStoredTokenArePosted() {
        BackendServer.register("/echo", request -> BackendServer.ok(request.params));
        com.zentavex.study.model.Token token = new com.zentavex.study.model.Token();
        token.setToken("tok");
        app().setToken(token);
        Map<String, String> params = new HashMap<String, String>();
        // Chinese characters and "&" check that the value survives form encoding and decoding
        // unchanged.
        params.put("name", "小明 & co");
        params.put("skipped", null);
        final Response<?>[] reply = new Response<?>[1];
        HttpClient.sendRequest(app(), BackendServer.start() + "/echo",
                (Response<Map<String, String>> response) -> reply[0] = response,
                new TypeReference<Response<Map<String, String>>>() {
                }.getType(), params);
        waitFor(() -> reply[0] != null);
        Map<?, ?> echoed = (Map<?, ?>) reply[0].info;
        assertEquals("小明 & co", echoed.get("name"));
        assertEquals("tok", echoed.get("token"));
        // The echo holds "name" and "token" only, so a size of 2 shows that the null-valued
        // "skipped" param was not sent.
        assertEquals(2, echoed.size());
    }
}
