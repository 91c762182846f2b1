/*
 * Holds one shared Logger, a LoggerDefault created when the class loads, and hands it out through
 * getLogger.
 */
package com.talleno.lib.widget.photoview.log;

public final class LogManager {
	private static Logger logger = new LoggerDefault();
	public static Logger getLogger() {
		return logger;
	}

}
