/*
 * Holds the same freeType number and freeName pair as FreeCarType, as private fields with getters
 * and setters, extending BaseRequest.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.network.http.BaseRequest;

public class FreeTypeInfo extends BaseRequest{
	private int freeType;
	private String freeName;
	public int getFreeType() {
		return freeType;
	}
	public void setFreeType(int freeType){
		this.freeType = freeType;
	}
	public String getFreeName() {
		return freeName;
	}
	public void setFreeName(String freeName) {
		this.freeName = freeName;
	}

}
