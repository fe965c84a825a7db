/*
 * Pairs a message string with one UserInfo object; both are stored and returned by reference with
 * no checks.
 */
package com.velrarix.model;

public class UserIn {
    private String message;
    private UserInfo source;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserInfo getSource() {
        return source;
    }

    public void setSource(UserInfo source) {
        this.source = source;
    }

}
