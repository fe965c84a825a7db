package com.velrarix.model;

import java.io.Serializable;
import java.util.List;

/**
 * The plate provinces.
 */
public class ProvinceInfo implements Serializable {
    private List<SourceBean> source;

    public List<SourceBean> getSource() {
        return source;
    }

    public static class SourceBean implements Serializable {
    }
}
