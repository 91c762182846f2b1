/*
 * Models a reply-shaped object with code, rId, an isShort string and nested push entries. Unlike
 * PushResponse, it is not Serializable, and its Data is a separate class.
 */
package com.talleno.propertycloud.mina.model;

import java.util.List;

public class PushRequest {
	private int code;
	private String isShort;
	private int rId;
	private Data data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getIsShort() {
		return isShort;
	}

	public void setIsShort(String isShort) {
		this.isShort = isShort;
	}

	public int getrId() {
		return rId;
	}

	public void setrId(int rId) {
		this.rId = rId;
	}

	/**
	 * pushList stays null when the JSON has no such key.
	 */
	public static class Data {
		private List<PushParams> pushList;

		public List<PushParams> getPushList() {
			return pushList;
		}

		public void setPushList(List<PushParams> pushList) {
			this.pushList = pushList;
		}
	}

}
