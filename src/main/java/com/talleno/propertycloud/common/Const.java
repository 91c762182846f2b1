/*
 * Builds paths under an app folder on external storage and creates each subfolder when it is first
 * requested.
 */
package com.talleno.propertycloud.common;

import android.os.Environment;

import java.io.File;

public class Const {

    /**
     * Computed once when the class loads; the trailing slash lets subfolder names be appended
     * directly.
     */
    public static final String AppUserDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/torsano/";

    public static String getCropedImageDir() {
        String dir = AppUserDir + "crop/";
        File fdir = new File(dir);
        if (!fdir.isDirectory())
            fdir.mkdirs();

        return dir;
    }

    public static String getCacheImageDir() {
        String dir = AppUserDir + "imgcache/";
        File fdir = new File(dir);
        if (!fdir.isDirectory())
            fdir.mkdirs();

        return dir;
    }
}
