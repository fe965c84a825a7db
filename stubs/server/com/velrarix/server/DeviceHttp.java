/*
 * Stand-in for the device's HTTP stack: Android percent-encodes, as UTF-8, every character above
 * 0x7F in a request's address before it sends it; the JVM's HttpURLConnection, which Volley uses
 * here, sends such characters raw. Installed for http when the stand-in server starts, it encodes
 * them so and leaves every other character (already-encoded text among them) as it is.
 */
package com.velrarix.server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

final class DeviceHttp extends URLStreamHandler {
    /** An address made with the JVM's own http handler, which the addresses made from it keep. */
    private final URL plain;

    private DeviceHttp() throws MalformedURLException {
        plain = new URL("http://127.0.0.1/");
    }

    /** Puts the stand-in in front of the JVM's http handler, once in the process. */
    static synchronized void install() throws MalformedURLException {
        if (System.getProperty(DeviceHttp.class.getName()) == null) {
            DeviceHttp device = new DeviceHttp();
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? device : null);
            System.setProperty(DeviceHttp.class.getName(), "installed");
        }
    }

    static String encode(String address) {
        StringBuilder out = new StringBuilder();
        address.codePoints().forEach(c -> {
            if (c < 0x80) {
                out.append((char) c);
            } else {
                for (byte b : new String(Character.toChars(c)).getBytes(StandardCharsets.UTF_8)) {
                    out.append(String.format("%%%02X", b & 0xff));
                }
            }
        });
        return out.toString();
    }

    @Override
    protected URLConnection openConnection(URL address) throws IOException {
        return new URL(plain, encode(address.toExternalForm())).openConnection();
    }
}
