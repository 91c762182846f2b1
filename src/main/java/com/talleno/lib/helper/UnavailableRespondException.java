/*
 * Checked exception carrying no message or cause.
 */
package com.talleno.lib.helper;

/**
 * 服务器相应异常
 *
 */

public class UnavailableRespondException extends Exception {
	public UnavailableRespondException() {
		super();
	}

	private static final long serialVersionUID = 2993592592897913321L;
}
