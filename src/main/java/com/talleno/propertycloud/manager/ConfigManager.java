/*
 * Builds service base URLs by reading host strings from resources and appending fixed paths. Three
 * getters share the pref_default_host_propertycloud_app_api host.
 */
package com.talleno.propertycloud.manager;

import android.content.Context;

import com.talleno.propertycloud.R;

/**
 * 配置获取
 */

public class ConfigManager {

    private final Context mContext;

    public ConfigManager(Context context) {
        mContext = context;
    }


    public String getHostAppCommon_yihao() {
        // This is plain concatenation: a base B yields B + "/yihao01-app-api/app", so B must not
        // end with a slash or the result contains a double slash.
        return getDefaultValue(R.string.pref_default_host_yihao01_app_api) +
                "/yihao01-app-api/app";
    }

    public String getHostAppCommon() {
        return getDefaultValue(R.string.pref_default_host_propertycloud_app_api) +
                "/yihao01-ecommunity-api/outapi/switchapi";
    }

    public String getCommunityCommon() {
        return getDefaultValue(R.string.pref_default_host_propertycloud_cloud_api) +
                "/yihao01-ecommunity-api";
    }

    public String getIcocCommon() {
        return getDefaultValue(R.string.pref_default_host_icoc_cloud_api);
    }

    public String getHostAppNcov() {
        return getDefaultValue(R.string.pref_default_host_propertycloud_app_api) +
                "/yihao01-govconverge-center";
    }

    public String getHostAppAPI() {
        return getDefaultValue(R.string.pref_default_host_propertycloud_app_api);
    }

    /**
     * Values are read from string resources on each call, so nothing is cached and they follow the
     * current configuration.
     */
    private String getDefaultValue(int id) {
        return mContext.getString(id);
    }
}
