/*
 * A read-only brand record: id, name, picture and initial letter. Each is a String that stays null
 * until it is set from outside.
 */
package com.velrarix.model;

import java.io.Serializable;

/**
 * A car brand, with BranNo its initial letter.
 */
public class BrandInfo implements Serializable {
    private String Id;
    private String Name;
    private String Image;
    private String BranNo;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }

    public String getBranNo() {
        return BranNo;
    }
}
