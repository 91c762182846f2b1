package com.talleno.propertycloud.models.bean;

/**
 * 单个设备数据
 */
public class DeviceBean {
	public String deviceNo;//	CHAR (32)
	public int deviceType;//	Y	设备类型 1摄像机 2道闸
	public int parkId;//	Y	场内id
	/**
	 * Held as int although the comment says CHAR (1). An unset value stays 0, which reads as
	 * network abnormal.
	 */
	public int deviceStatus;//CHAR (1)   Y	设备状态 1网络正常 0网络异常
	public String updateTime;//	DATE/String	Y	更新状态时间
}
