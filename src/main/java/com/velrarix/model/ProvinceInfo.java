package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The plate provinces, by their short names.
 */
public class ProvinceInfo implements Serializable {
    private List<String> source;

    public List<String> getSource() {
        return source;
    }
}
