/*
 * Holds a list of messages, each a SourceBean with an id, title, details, creation time and type
 * as strings, plus Statue. Statue is the only field with a setter, so it is the only value a
 * caller can change once the object is filled.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The messages of a user.
 */
public class NoticeInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Id;
        private String Title;
        private String Details;
        private String CreateTime;
        private String MessageType;
        private String Statue;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getDetails() {
            return Details;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getMessageType() {
            return MessageType;
        }

        public String getStatue() {
            return Statue;
        }

        /**
         * Changes only this object; nothing in this class sends the new Statue anywhere.
         */
        public void setStatue(String Statue) {
            this.Statue = Statue;
        }
    }
}
