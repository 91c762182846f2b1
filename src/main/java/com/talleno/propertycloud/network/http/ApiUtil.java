/*
 * Decides success for BaseResponse replies from the string code alone.
 */
package com.talleno.propertycloud.network.http;

@SuppressWarnings("rawtypes")
public class ApiUtil {
	/**
	 * A null response or a null code counts as failure; only "200" and "0" succeed.
	 */
	public static boolean isSuccessful(BaseResponse resp) {
		return resp != null && resp.getCode() != null &&
				(resp.getCode().equals("200") || resp.getCode().equals("0"));
	}

}
