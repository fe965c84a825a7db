package com.velrarix.model;

import java.io.Serializable;

/**
 * The log-in reply: the access token that the Token header carries, and whether the user is new.
 */
public class LoginInfo implements Serializable {
    private String message;
    private SourceBean source;

    public String getMessage() {
        return message;
    }

    public SourceBean getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String access_token;
        private boolean IsFirst;

        public String getAccess_token() {
            return access_token;
        }

        public boolean isIsFirst() {
            return IsFirst;
        }
    }
}
