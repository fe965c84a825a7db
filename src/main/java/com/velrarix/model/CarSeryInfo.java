/*
 * Holds series in groups. Each SourceBean has a BrandNo key and its Brands list, and each entry
 * gives an id, a name, a logo and a maker. The shape matches CarBrandNameInfo apart from the added
 * Maker.
 */
package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The series of a car brand, grouped.
 */
public class CarSeryInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
        /**
         * The group key as text. Nothing here checks it against the series it holds.
         */
        private String BrandNo;
        private List<BrandsBean> Brands;

        public String getBrandNo() {
            return BrandNo;
        }

        public List<BrandsBean> getBrands() {
            return Brands;
        }

        public static class BrandsBean implements Serializable {
            private String Id;
            private String Name;
            private String Logo;
            /**
             * This field goes beyond CarBrandNameInfo's brand entry, and it stays null until it is
             * set.
             */
            private String Maker;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public String getLogo() {
                return Logo;
            }

            public String getMaker() {
                return Maker;
            }
        }
    }
}
