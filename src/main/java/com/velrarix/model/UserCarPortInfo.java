/*
 * Serves two shapes of data: a single car through Carid, Carname, Image and Ismain, and a list of
 * cars through source, each with id, brand, version, year, logo and IsMain. Which part is filled
 * depends on what was read into the object, so code reading one car should not expect source, and
 * code reading the list should not expect the single-car fields.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * A car of the user; source lists the user's cars when the reply is the car list.
 */
public class UserCarPortInfo implements Serializable {
    private String Carid;
    private String Carname;
    private String Image;
    private boolean Ismain;
    private List<SourceBean> source;

    public String getCarid() {
        return Carid;
    }

    public String getCarname() {
        return Carname;
    }

    public String getImage() {
        return Image;
    }

    public boolean isIsmain() {
        return Ismain;
    }

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        private String Id;
        private String BrandName;
        private String VersionName;
        private String Year;
        private String Logo;
        private boolean IsMain;

        public String getId() {
            return Id;
        }

        public String getBrandName() {
            return BrandName;
        }

        public String getVersionName() {
            return VersionName;
        }

        public String getYear() {
            return Year;
        }

        public String getLogo() {
            return Logo;
        }

        public boolean isIsMain() {
            return IsMain;
        }
    }
}
