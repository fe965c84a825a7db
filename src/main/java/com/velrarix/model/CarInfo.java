/*
 * Holds one selected vehicle as Strings: display names, matching ids, the logo, brand type and a
 * city id. It implements Serializable, so it can be written with Java serialization, for example
 * as a Serializable extra in an Android Intent or Bundle. Accessors store and return values
 * unchanged.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * 车辆信息
 */

public class CarInfo implements Serializable {

    /**
     * Name fields pair with the id fields below: carYearName with carYearId, carYearSaleName with
     * carYearSaleId, and carVersionName with carVersionId.
     */
    private String carYearName;
    private String carYearSaleName;
    private String carVersionName;
    private String brandType;
    private String carName;
    private String carLogo;
    /**
     * Ids are Strings, so compare them with equals; "12" and "012" are treated as different ids.
     */
    private String carSeriesId;
    private String carVersionId;
    private String carYearId;
    private String carYearSaleId;
    private String cityId;

    public String getCarYearName() {
        return carYearName;
    }

    public void setCarYearName(String carYearName) {
        this.carYearName = carYearName;
    }

    public String getCarYearSaleName() {
        return carYearSaleName;
    }

    public void setCarYearSaleName(String carYearSaleName) {
        this.carYearSaleName = carYearSaleName;
    }

    public String getCarVersionName() {
        return carVersionName;
    }

    public void setCarVersionName(String carVersionName) {
        this.carVersionName = carVersionName;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public void setCarSeriesId(String carSeriesId) {
        this.carSeriesId = carSeriesId;
    }

    public String getCarVersionId() {
        return carVersionId;
    }

    public void setCarVersionId(String carVersionId) {
        this.carVersionId = carVersionId;
    }

    public String getCarYearId() {
        return carYearId;
    }

    public void setCarYearId(String carYearId) {
        this.carYearId = carYearId;
    }

    public String getCarYearSaleId() {
        return carYearSaleId;
    }

    public void setCarYearSaleId(String carYearSaleId) {
        this.carYearSaleId = carYearSaleId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
