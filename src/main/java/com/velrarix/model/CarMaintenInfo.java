package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The projects that the user's car is due for.
 */
public class CarMaintenInfo implements Serializable {
    private List<ProjectInfo> source;

    public List<ProjectInfo> getSource() {
        return source;
    }
}
