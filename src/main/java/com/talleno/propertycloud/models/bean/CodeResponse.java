/*
 * Holds a single returnCode string with a plain getter and setter, on top of BaseRequest.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.network.http.BaseRequest;

public class CodeResponse extends BaseRequest {

	String returnCode;

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

}
