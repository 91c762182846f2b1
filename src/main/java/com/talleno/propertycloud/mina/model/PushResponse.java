/*
 * Gson target for server replies that isResponse recognises by rId and code. The handlers read
 * only data.pushList from it, and its setters return this for chaining.
 */
package com.talleno.propertycloud.mina.model;

import java.io.Serializable;
import java.util.List;

public class PushResponse implements Serializable {
	private int code;
	private Data data;
	private int rId;

	public int getCode() {
		return code;
	}

	public PushResponse setCode(int code) {
		this.code = code;
		return this;
	}

	public Data getData() {
		return data;
	}

	public PushResponse setData(Data data) {
		this.data = data;
		return this;
	}

	public int getrId() {
		return rId;
	}

	public PushResponse setrId(int rId) {
		this.rId = rId;
		return this;
	}

	/**
	 * Serializable like its outer class. The handlers check both data and pushList for null before
	 * they loop.
	 */
	public static class Data implements Serializable{
		private List<PushParams> pushList;

		public List<PushParams> getPushList() {
			return pushList;
		}

		public Data setPushList(List<PushParams> pushList) {
			this.pushList = pushList;
			return this;
		}
	}

}
