/*
 * Holds one entry or exit exception record: park and channel ids, exception type, description,
 * detail and status, the recognised plate, the confirmed plate, the access type and the creation
 * time. Every field, codes and time included, is a String that plain getters and setters read and
 * write with no parsing or validation. Extends BaseRequest.
 */
package com.talleno.propertycloud.models.bean;

import com.talleno.propertycloud.network.http.BaseRequest;

//分页 alarm页面入场异常详情 出场异常详情
public class PassExcDetail extends BaseRequest{

	String parkId;
	String channelId;
	String exceptionType;
	String exceptionTypeDes;
	String exceptionDetail;
	String exceptionStatus;
	/**
	 * plateNum and confirmPlateNum are separate fields; setting one never changes the other.
	 */
	String plateNum;
	String confirmPlateNum;
	String accessType;
	String createTime;

	public String getParkId() {
		return parkId;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getExceptionType() {
		return exceptionType;
	}
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}
	public String getExceptionTypeDes() {
		return exceptionTypeDes;
	}
	public void setExceptionTypeDes(String exceptionTypeDes) {
		this.exceptionTypeDes = exceptionTypeDes;
	}
	public String getExceptionDetail() {
		return exceptionDetail;
	}
	public void setExceptionDetail(String exceptionDetail) {
		this.exceptionDetail = exceptionDetail;
	}
	public String getExceptionStatus() {
		return exceptionStatus;
	}
	public void setExceptionStatus(String exceptionStatus) {
		this.exceptionStatus = exceptionStatus;
	}
	public String getPlateNum() {
		return plateNum;
	}
	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}
	public String getConfirmPlateNum() {
		return confirmPlateNum;
	}
	public void setConfirmPlateNum(String confirmPlateNum) {
		this.confirmPlateNum = confirmPlateNum;
	}
	public String getAccessType() {
		return accessType;
	}
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
