/*
 * Holds a list of CityIn province groups plus a message typed Object, so callers check its type
 * before using it as text.
 */
package com.velrarix.model;

import java.util.List;

public class CityRes {
    private Object message;

    private List<CityIn> source;

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public List<CityIn> getSource() {
        return source;
    }

    public void setSource(List<CityIn> source) {
        this.source = source;
    }
}
