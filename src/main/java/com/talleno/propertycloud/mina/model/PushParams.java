package com.talleno.propertycloud.mina.model;

import java.io.Serializable;

/**
 * One push as the server sends it: its id and tags, when it was read or executed, and the
 * action, a JSON string that the receivers parse.
 */
public class PushParams implements Serializable {
	/**
	 * With no setters or constructor, only reflective readers such as Gson or Java deserialization
	 * fill these fields. Absent ones stay null.
	 */
	private String id;
	private String tagsStr;
	private String readTime;
	private String executeTime;
	private String action;

	public String getId() {
		return id;
	}

	public String getTagsStr() {
		return tagsStr;
	}

	public String getReadTime() {
		return readTime;
	}

	public String getExecuteTime() {
		return executeTime;
	}

	public String getAction() {
		return action;
	}
}
