package com.velrarix.model;

import java.io.Serializable;

/**
 * One displacement of a car type.
 */
public class ChooseCarDisplacementInfo implements Serializable {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
