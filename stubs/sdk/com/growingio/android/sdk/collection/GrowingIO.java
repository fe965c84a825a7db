/*
 * Stand-in for GrowingIO (an analytics service): it keeps the user variables it is given and sends
 * nothing.
 */
package com.growingio.android.sdk.collection;

import java.util.HashMap;
import java.util.Map;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();
    private final Map<String, String> variables = new HashMap<String, String>();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setCS1(String key, String value) {
        variables.put(key, value);
        return this;
    }
}
