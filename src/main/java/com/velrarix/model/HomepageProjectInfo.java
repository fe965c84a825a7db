/*
 * Holds home page groups in two levels. Each SourceBean is a named group with its Ls list. Each
 * LsBean is one entry with an image, an Android address, a Type and a Param, all as text.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The home page groups of one city: each has a name and its entries (banners, projects, adverts).
 */
public class HomepageProjectInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Name;
        private List<LsBean> Ls;

        public String getName() {
            return Name;
        }

        public List<LsBean> getLs() {
            return Ls;
        }

        public static class LsBean implements Serializable {
            private String Image;
            private String AndroidUrl;
            private String Type;
            private String Param;

            public String getImage() {
                return Image;
            }

            /**
             * This is the only setter in the class. It lets an entry's picture be replaced in
             * place while the other fields stay as they were read.
             */
            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getAndroidUrl() {
                return AndroidUrl;
            }

            public String getType() {
                return Type;
            }

            public String getParam() {
                return Param;
            }
        }
    }
}
