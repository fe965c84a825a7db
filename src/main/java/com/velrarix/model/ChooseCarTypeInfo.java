package com.velrarix.model;

import java.io.Serializable;

/**
 * One type of a car brand.
 */
public class ChooseCarTypeInfo implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
