/*
 * Gson fills rId, command and param from a pushed JSON object, and the handlers then set
 * isFromCache themselves. Being Serializable lets OEHandlerAdapter put it in an Intent as the
 * "pushData" extra.
 */
package com.talleno.propertycloud.mina.model;

import java.io.Serializable;

public class PushMessage implements Serializable{
	private int rId;
	private PushParams param;
	private int command;

	/**
	 * False for live pushes. It is true, with rId -1, for entries rebuilt from a response's
	 * pushList.
	 */
	private boolean isFromCache = false;

	public boolean isFromCache() {
		return isFromCache;
	}

	public void setFromCache(boolean fromCache) {
		isFromCache = fromCache;
	}

	public int getrId() {
		return rId;
	}

	public void setrId(int rId) {
		this.rId = rId;
	}

	public PushParams getParam() {
		return param;
	}

	public void setParam(PushParams param) {
		this.param = param;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	@Override public String toString() {
		return "PushMessage{" + "rId=" + rId + ", param=" + param + ", command=" + command + ", isFromCache="
				+ isFromCache + '}';
	}
}
