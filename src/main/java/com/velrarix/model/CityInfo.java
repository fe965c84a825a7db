package com.velrarix.model;

import java.io.Serializable;

/**
 * A city or district: Id and Name, with FName the initial letter that the city list groups by.
 */
public class CityInfo implements Serializable {
    private String Id;
    private String Name;
    private String FName;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getFName() {
        return FName;
    }
}
