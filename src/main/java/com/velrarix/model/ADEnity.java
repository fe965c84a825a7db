package com.velrarix.model;

import java.io.Serializable;

/**
 * One item of the scrolling notice line: a label in front, the text behind it, and its address.
 */
public class ADEnity implements Serializable {
    private String mFront;
    private String mBack;
    private String mUrl;

    public ADEnity(String front, String back, String url) {
        mFront = front;
        mBack = back;
        mUrl = url;
    }

    public String getmFront() {
        return mFront;
    }

    public String getmBack() {
        return mBack;
    }
}
