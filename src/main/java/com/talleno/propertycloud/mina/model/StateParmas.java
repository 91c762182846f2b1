package com.talleno.propertycloud.mina.model;

/**
 * The acknowledgement of a push (command 3): which push, for which device, its new state and when.
 */
public class StateParmas {
	private String id;
	private String uid;
	private String tagsStr;
	/**
	 * Until its setter is called, state stays 0 and each string field stays null.
	 */
	private int state;
	private String time;

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setTagsStr(String tagsStr) {
		this.tagsStr = tagsStr;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
