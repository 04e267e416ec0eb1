/*
 * Tests HttpUtil against a local JDK HttpServer, and MoleUtil against the Robolectric
 * application's assets and package info. The server writes down each request it gets, so the test
 * can check how HttpUtil encodes parameters and whether they go in the query or the body. After
 * each test the static singletons, one of them in MoleUtil, are cleared so the next application
 * builds them again.
 */
package com.pelvenor.pro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pelvenor.pro.Singletons;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @After
    public void reset() throws ReflectiveOperationException {
        Singletons.reset();
    }

    /** A server on 127.0.0.1 that notes each request and answers 200 "ok" on /ok, 500 elsewhere. */
    private static HttpServer server(List<String> requests) throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back with getAddress; a
        // backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each entry reads "METHOD query body auth". A missing query or header prints null,
            // and an empty body leaves two spaces together, as the expected list shows.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + " "
                    + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "ok".getBytes(StandardCharsets.UTF_8);
            // The declared length must match the bytes written. Any path other than /ok gets 500,
            // though the body is still "ok".
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void httpGetAndPostSendTheirParamsAndAnswerTheCode() throws IOException {
        List<String> requests = new ArrayList<>();
        HttpServer server = server(requests);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The value "a b&c" must arrive as q=a+b%26c: the space becomes + and the & becomes
            // %26, so it cannot split the parameter.
            HttpUtil.HttpRet get = HttpUtil.get(host + "/ok", Map.of("q", "a b&c"));
            // Post parameters go in the body, not the query ("x=1" becomes x%3D1), and the fourth
            // argument arrives as the Authorization header.
            HttpUtil.HttpRet post = HttpUtil.post(host + "/ok", Map.of("name", "x=1"), null, "Bearer t");
            HttpUtil.HttpRet failed = HttpUtil.get(host + "/missing", null);
            // On the 500 answer the message is expected to be null, even though the server sent
            // "ok", so only a success carries the body.
            assertEquals("200 ok 200 ok 500 null", get.code + " " + get.message + " " + post.code + " " + post.message
                    + " " + failed.code + " " + failed.message);
            assertEquals(List.of("GET q=a+b%26c  null", "POST null name=x%3D1 Bearer t", "GET null  null"), requests);
        } finally {
            server.stop(0);
        }
        // Once the server is stopped the connection fails, and get is expected to return code -200
        // rather than throw.
        assertEquals(-200, HttpUtil.get(host + "/ok", null).code);
    }

    @Test
    public void moleUtilSignsReadsAssetsAndFallsBack() {
        Context context = RuntimeEnvironment.getApplication();
        // RFC 4231, test case 2.
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                MoleUtil.HmacSHA256("what do ya want for nothing?", "Jefe"));
        assertEquals("MOLEPRO_SDK_SERVER_URL", MoleUtil.GetHost(context));
        assertTrue(MoleUtil.IsFileExist(context, "channel.txt"));
        assertFalse(MoleUtil.IsFileExist(context, "moleOther.json"));
        // A present asset gives its text and a missing one gives an empty string, not null or an
        // exception.
        assertEquals("1001", MoleUtil.getFromAssets(context, "channel.txt"));
        assertEquals("", MoleUtil.getFromAssets(context, "moleOther.json"));
        assertEquals("PelveNor", MoleUtil.getAppName(context));
        // A label given as plain text has no resource.
        ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        info.labelRes = 0;
        info.nonLocalizedLabel = "Plain";
        assertEquals("Plain", MoleUtil.getAppName(context));
    }
}
