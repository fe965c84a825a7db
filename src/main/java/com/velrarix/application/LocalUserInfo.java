package com.velrarix.application;

import com.velrarix.model.UserInfo;

/**
 * The signed-in user kept in memory, beside the JSON copy that PreferencesUtils keeps under
 * "UserInfo".
 */
public class LocalUserInfo {
    private static LocalUserInfo localData = null;
    UserInfo userInfo = null;

    public static synchronized LocalUserInfo getInstance() {
        if (localData == null) {
            localData = new LocalUserInfo();
        }
        return localData;
    }

    public void setUserInfo(UserInfo user) {
        userInfo = user;
    }
}
