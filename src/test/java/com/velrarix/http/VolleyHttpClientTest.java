/*
 * Tests the app's HTTP client against a local JDK HttpServer that echoes each request. The server
 * answers every path with a JSON envelope holding a data object whose echo gives the request
 * method, raw query, body and Token header, or with a failure envelope when the query carries
 * fail=1. Each call passes a Recorder as its listener, and await idles the main looper until a
 * callback has set the recorder's outcome, so each test can tell the success, fail and error
 * callbacks apart and check what reached the server.
 */
package com.velrarix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velrarix.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VolleyHttpClientTest {
    private HttpServer server;
    private String base;

    /** Replies with the envelope that the query names, echoing the method, Token header and body. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port the server actually
        // got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            // GET has an empty body and POST has no query, which is why the expected echoes hold
            // two spaces or the word null.
            String echo = exchange.getRequestMethod() + " " + query + " " + body + " "
                    + exchange.getRequestHeaders().getFirst("Token");
            // Only a query holding fail=1 gets the failure envelope with code 500 and null data;
            // every other request succeeds.
            String reply = query != null && query.contains("fail=1")
                    ? "{\"code\":\"500\",\"isSuccess\":\"false\",\"info\":\"验证码错误\",\"data\":null}"
                    : "{\"code\":\"200\",\"isSuccess\":\"true\",\"info\":\"ok\",\"data\":{\"echo\":\"" + echo + "\"}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The HTTP status is always 200, so success and failure are told apart only by the
            // envelope's fields.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/Member/Login";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * outcome stays null until one of the three callbacks fires; await polls it, and each callback
     * keeps what the assertions read.
     */
    private static class Recorder implements RequestListener {
        String outcome;
        BaseResponse response;
        String error;

        @Override
        public void onPreRequest() {
        }

        @Override
        public void onRequestSuccess(BaseResponse response) {
            outcome = "success";
            this.response = response;
        }

        @Override
        public void onRequestFail(BaseResponse response) {
            outcome = "fail";
            this.response = response;
        }

        @Override
        public void onRequestError(String statusCode, String errorMsg) {
            outcome = "error";
            error = statusCode + " " + errorMsg;
        }
    }

    private Recorder await(Recorder recorder) throws InterruptedException {
        // Polls at most 200 times, sleeping 25 ms each, about 5 seconds in all; it returns even if
        // no callback fired, so the assertions then see a null outcome.
        for (int i = 0; i < 200 && recorder.outcome == null; i++) {
            Thread.sleep(25);
            // Idling the main looper delivers the callbacks that have been posted to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        return map;
    }

    @Test
    public void getAndPostRouteEachReplyToItsCallback() throws Exception {
        VolleyHttpClient client = VolleyHttpClient.getInstance(RuntimeEnvironment.getApplication());

        Recorder get = new Recorder();
        client.get(base, map("phone", "13800000000"), map("Token", "t1"), 1, get);
        await(get);
        assertEquals("success", get.outcome);
        // The Token header given as a header map reaches the server, and the phone is sent in the
        // query of the GET.
        assertEquals("{\"echo\":\"GET phone=13800000000  t1\"}", get.response.getData());

        Recorder post = new Recorder();
        client.post(base, map("code", "12345"), null, 1, post);
        await(post);
        assertEquals("success", post.outcome);
        // With no header map the Token echoes as null, and the POST parameters arrive in the body,
        // not in the query.
        assertTrue(post.response.getData().startsWith("{\"echo\":\"POST null code=12345"));

        Recorder fail = new Recorder();
        client.get(base, map("fail", "1"), null, 1, fail);
        await(fail);
        assertEquals("fail", fail.outcome);
        // A failure envelope goes to onRequestFail, with its code and info kept and null data.
        assertEquals("500", fail.response.getCode());
        assertEquals("验证码错误", fail.response.getInfo());
        assertNull(fail.response.getData());
    }

    @Test
    public void aValueWithSpacesSignsOrChineseArrivesAsOneParameter() throws Exception {
        Recorder get = new Recorder();
        VolleyHttpClient.getInstance(RuntimeEnvironment.getApplication()).get(base, map("packageName", "a b&c=洗车"), null, 1, get);
        await(get);
        // The raw query shows the value encoded as one parameter: the space as %20, & as %26, = as
        // %3D and the Chinese characters as UTF-8 percent escapes.
        assertEquals("{\"echo\":\"GET packageName=a%20b%26c%3D%E6%B4%97%E8%BD%A6  null\"}", get.response.getData());
    }

    @Test
    public void aDeadPortGivesTheNetworkErrorText() throws Exception {
        int port;
        // The socket takes a free port and is closed straight away, so nothing listens on that
        // port when the request is sent.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Recorder dead = new Recorder();
        VolleyHttpClient.getInstance(RuntimeEnvironment.getApplication())
                .get("http://127.0.0.1:" + port + "/Common/GetCityInfo", null, null, 1, dead);
        await(dead);
        assertEquals("error", dead.outcome);
        // A refused connection reaches onRequestError with status -1 and the app's no_internet
        // text.
        assertEquals("-1 " + BaseApplication.getInstance().getString(com.velrarix.application.R.string.no_internet),
                dead.error);
    }
}
