/*
 * Generic envelope for an outgoing request: a command, an rId and a typed param. The setters
 * return the raw RequestData, so a chain loses the type parameter T.
 */
package com.talleno.propertycloud.mina.model;

public class RequestData<T> {
	private int command;
	private int rId;
	private T param;


	public int getCommand() {
		return command;
	}

	public RequestData setCommand(int command) {
		this.command = command;
		return this;
	}

	public int getrId() {
		return rId;
	}

	public RequestData setrId(int rId) {
		this.rId = rId;
		return this;
	}

	public T getParam() {
		return param;
	}

	public RequestData setParam(T param) {
		this.param = param;
		return this;
	}
}
