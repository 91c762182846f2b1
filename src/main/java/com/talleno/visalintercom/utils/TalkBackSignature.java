/*
 * Appends version, device and ttid parameters to a URL, parses its query into a map, and appends a
 * sign parameter computed by SecurityUtils.signParams over that map.
 */
package com.talleno.visalintercom.utils;

import android.content.Context;
import android.util.Log;

import com.talleno.lib.helper.Utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class TalkBackSignature {


	/**
	 * 签名
	 *
	 * @param context
	 * @param url
	 * @return
	 */
	public static String sign(Context context, String url) {
		String finalUrl = null;
		Map<String, String> params = new HashMap<String, String>();
		// Picks '&' or '?' so the added parameters either join an existing query or start a new
		// one.
		if (url.contains("?")) {
			finalUrl = url + "&v=" + Utils.getVersionName(context) + "&device=android&ttid=1";
		} else {
			finalUrl = url + "?v=" + Utils.getVersionName(context) + "&device=android&ttid=1";
		}
		String query = finalUrl.split("[?]")[1];
		for (String str : query.split("&")) {
			String[] kv = str.split("=");
			// A key without exactly one '=' gets a null value; for example, "flag" maps to null.
			if (2 == kv.length) {
				params.put(kv[0], URLDecoder.decode(kv[1]));
			} else {
				params.put(kv[0], null);
			}
		}
		String signature = SecurityUtils.signParams(params, 1);
		finalUrl += ("&sign=" + signature);
		Log.i("REQU", "request url = " + finalUrl);
		return finalUrl;
	}

}
