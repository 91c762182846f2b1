/*
 * Contract of two methods, i and d, each taking a tag and message string and returning an int.
 */
package com.talleno.lib.widget.photoview.log;

public interface Logger {
	int i(String tag, String msg);

	int d(String tag, String msg);
}
