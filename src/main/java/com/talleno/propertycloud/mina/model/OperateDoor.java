/*
 * Bean for a door-opening request: the owner id, the operator, the call id, the open type and the
 * device type. It extends the BaseRequest from the network.http package, not the BaseRequest model
 * in this package. All its fields are plain get/set pairs without checks, and the ints default to
 * 0 until set.
 */
package com.talleno.propertycloud.mina.model;

public class OperateDoor extends com.talleno.propertycloud.network.http.BaseRequest {

	private String userId;		// 业主id
	private int operator;		// 操作者
	private String callId;		// 呼叫id

	// 开门方式
	private int openType;

	// 设备类型
	private int deviceType;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getOperator() {
		return operator;
	}

	public void setOperator(int operator) {
		this.operator = operator;
	}

	public String getCallId() {
		return callId;
	}

	public void setCallId(String callId) {
		this.callId = callId;
	}

	public int getOpenType() {
		return openType;
	}

	public void setOpenType(int openType) {
		this.openType = openType;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
}
