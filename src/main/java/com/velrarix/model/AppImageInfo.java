package com.velrarix.model;

import java.io.Serializable;

/**
 * A splash or advert picture of the app.
 */
public class AppImageInfo implements Serializable {
    private String ImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }
}
