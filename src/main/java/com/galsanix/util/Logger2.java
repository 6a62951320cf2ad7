package com.galsanix.util;

import android.util.Log;

import com.galsanix.kisekaelauncher.LauncherConfig;

/**
 * The sample is the class that used the log output.
 * <P>
 * Java:
 * <tt>
 *         Logger2.debug("Kisekae", "DEBUG!"); ...[CASE 1] | <br/>
 *         Logger2.debug("Kisekae", "DEBUG!", new Exception()); ...[CASE 2] | <br/>
 *         Logger2.error("Kisekae", "DEBUG!"); ...[CASE 3] | <br/>
 *         Logger2.info("Kisekae", "DEBUG!"); ...[CASE 4] | <br/>
 *         Logger2.verbose("Kisekae", "DEBUG!"); ...[CASE 5] | <br/>
 *         Logger2.warn("Kisekae", "DEBUG!"); ...[CASE 6] | <br/>
 *         Logger2.warn("Kisekae", "DEBUG!", new Exception()); ...[CASE 7] | <br/>
 * </tt>
 * <p/>
 * Java (Enable all):
 * <tt>
 *         Logger2.enableAll(); | <br/>
 * </tt>
 * </P>
 */
public final class Logger2 {

	/** The flag that D: out or not. */
	private static boolean debugEnabled   = false;

	/** The flag that E: out or not. */
	private static boolean errorEnabled   = true;

	/** The flag that I: out or not. */
	private static boolean infoEnabled    = false;

	/** The flag that V: out or not. */
	private static boolean verboseEnabled = false;

	/** The flag that W: out or not. */
	private static boolean warnEnabled    = false;

	public static void enableAll() {
		if (LauncherConfig.isEnabled()) {
			debugEnabled   = true;
			errorEnabled   = true;
			infoEnabled    = true;
			verboseEnabled = true;
			warnEnabled    = true;
		}
	}

	/**
	* Send a {@link android.util.Log#DEBUG} log message.
	* @param tag Used to identify the source of a log message.  It usually identifies
	*        the class or activity where the log call occurs.
	* @param msg The message you would like logged.
	*/
	public static int debug(final String tag, final String msg) {
		if(debugEnabled) {
			return Log.d(tag, msg);
		} else {
			return 0;
		}
	}

	/**
	* Send a {@link android.util.Log#DEBUG} log message and log the exception.
	* @param tag Used to identify the source of a log message.  It usually identifies
	*        the class or activity where the log call occurs.
	* @param msg The message you would like logged.
	* @param tr An exception to log
	*/
	public static int debug(final String tag, final String msg, final Throwable tr) {
		if(debugEnabled) {
			return Log.d(tag, msg, tr);
		} else {
			return 0;
		}
	}

	/**
	* Send a {@link android.util.Log#ERROR} log message.
	* @param tag Used to identify the source of a log message.  It usually identifies
	*        the class or activity where the log call occurs.
	* @param msg The message you would like logged.
	*/
	public static int error(final String tag, final String msg) {
		if(errorEnabled) {
			return Log.e(tag, msg);
		} else {
			return 0;
		}
	}

	/**
	* Send an {@link android.util.Log#INFO} log message.
	* @param tag Used to identify the source of a log message.  It usually identifies
	*        the class or activity where the log call occurs.
	* @param msg The message you would like logged.
	*/
	public static int info(final String tag, final String msg) {
		if(infoEnabled) {
			return Log.i(tag, msg);
		} else {
			return 0;
		}
	}

	/**
	* Send a {@link android.util.Log#VERBOSE} log message.
	* @param tag Used to identify the source of a log message.  It usually identifies
	*        the class or activity where the log call occurs.
	* @param msg The message you would like logged.
	*/
	public static int verbose(final String tag, final String msg) {
		if(verboseEnabled) {
			return Log.v(tag, msg);
		} else {
			return 0;
		}
	}

	/**
	* Send a {@link android.util.Log#WARN} log message.
	* @param tag Used to identify the source of a log message.  It usually identifies
	*        the class or activity where the log call occurs.
	* @param msg The message you would like logged.
	*/
	public static int warn(final String tag, final String msg) {
		if(warnEnabled) {
			return Log.w(tag, msg);
		} else {
			return 0;
		}
	}

	/**
	* Send a {@link android.util.Log#WARN} log message and log the exception.
	* @param tag Used to identify the source of a log message.  It usually identifies
	*        the class or activity where the log call occurs.
	* @param msg The message you would like logged.
	* @param tr An exception to log
	*/
	public static int warn(final String tag, final String msg, final Throwable tr) {
		if(warnEnabled) {
			return Log.w(tag, msg, tr);
		} else {
			return 0;
		}
	}

}
