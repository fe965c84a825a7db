/*
 * Holds keyword groups. Each SourceBean has an int Type and its Keys, and each key is only a Name.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hot search keywords, one group for shops (Type 1) and one for packages.
 */
public class KeyWordInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        /**
         * As an int, an unset Type reads as 0. That is neither the shop value 1 nor any other set
         * value.
         */
        private int Type;
        private List<KeysBean> Keys;

        public int getType() {
            return Type;
        }

        public List<KeysBean> getKeys() {
            return Keys;
        }

        public static class KeysBean implements Serializable {
            private String Name;

            public String getName() {
                return Name;
            }
        }
    }
}
