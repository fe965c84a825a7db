/*
 * Carries an IsSuccess flag held as a String, an Info string and a list of UpdateInfo entries;
 * each setter stores the given reference as is, with no checks or copying.
 */
package com.velrarix.model;

import java.util.List;

public class UpdateIn {
    private String IsSuccess;
    private String Info;
    private List<UpdateInfo> List;

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public java.util.List<UpdateInfo> getList() {
        return List;
    }

    public void setList(java.util.List<UpdateInfo> list) {
        List = list;
    }
}
