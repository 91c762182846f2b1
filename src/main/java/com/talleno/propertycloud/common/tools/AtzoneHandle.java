/*
 * Loads the hot city list from a JSON asset with Gson and keeps it behind a static weak reference.
 * Repeated calls reuse the parsed list until the garbage collector frees it; after that, the next
 * call reads the asset again.
 */
package com.talleno.propertycloud.common.tools;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talleno.propertycloud.models.bean.LocationBean;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.List;

public class AtzoneHandle {
    //城市数据

    private static WeakReference<List<LocationBean>> mHotCityData;

    /**
     * 获取城市数据
     */
    public static List<LocationBean> getHotCityData(Context context) {
        // A null result is stored as well, but its reference reads back as null, so a failed load
        // is retried on the next call.
        if (mHotCityData != null && mHotCityData.get() != null) {
            return mHotCityData.get();
        }
        List<LocationBean> result = getCityDataFromAssets(context, "hot_citys.txt");
        mHotCityData = new WeakReference<>(result);
        return result;
    }

    /**
     * Returns null when the asset cannot be opened or read. Text is decoded with the platform's
     * default charset.
     */
    private static List<LocationBean> getCityDataFromAssets(Context context, String fileName) {
        InputStream inputStream = null;
        BufferedInputStream bufInputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            bufInputStream = new BufferedInputStream(inputStream, 4096);
            Gson gson = new Gson();
            List<LocationBean> result = gson.fromJson(new InputStreamReader(bufInputStream, Charset.defaultCharset()), new TypeToken<List<LocationBean>>() {
            }.getType());
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufInputStream != null) {
                    bufInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
