/*
 * Pairs a message string with a list of StoreServiceInfo entries. The list is stored and returned
 * by reference, not copied, and the class does not implement Serializable.
 */
package com.velrarix.model;

import java.util.List;

public class StoreService {

    private String message;
    private List<StoreServiceInfo> source;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<StoreServiceInfo> getSource() {
        return source;
    }

    public void setSource(List<StoreServiceInfo> source) {
        this.source = source;
    }
}
