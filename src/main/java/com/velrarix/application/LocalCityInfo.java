/*
 * Keeps one cached CityInfo for the whole process. On the first read it loads the object from JSON
 * in shared preferences and falls back to an empty CityInfo when nothing is stored or parsing
 * fails. setCityInfo replaces only the in-memory copy and does not write it back to preferences.
 */
package com.velrarix.application;

import com.velrarix.model.CityInfo;
import com.velrarix.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class LocalCityInfo {
    private static LocalCityInfo localData = null;
    CityInfo cityInfo = null;

    /**
     * Synchronized so that concurrent first calls create only one instance. getCityInfo itself is
     * not synchronized.
     */
    public static synchronized LocalCityInfo getInstance() {
        if (localData == null) {
            localData = new LocalCityInfo();
        }
        return localData;
    }

    public CityInfo getCityInfo(){
        // Preferences are read only while the cache is null, so passing null to setCityInfo makes
        // the next call reload from storage.
        if(cityInfo==null){
            String jsonStr = PreferencesUtils.getStringPreferences(Constant.AccountManager_CITY,
                    Constant.AccountManager_CITY, null);
            // A missing key (null default) or an empty string both yield a blank CityInfo instead
            // of a parse attempt.
            if (jsonStr == null || jsonStr.equals("")) {
                cityInfo = new CityInfo();
            } else {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<CityInfo>() {
                    }.getType();
                    cityInfo = gson.fromJson(jsonStr, type);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    cityInfo = new CityInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                    cityInfo = new CityInfo();
                }
            }
        }
        return cityInfo;
    }

    public void setCityInfo(CityInfo city){
        cityInfo=city;
    }
}
