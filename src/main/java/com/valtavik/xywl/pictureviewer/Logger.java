/*
 * Logging contract with verbose, debug, info, warning and error levels, each taking a tag and
 * message plus an optional throwable and returning an int, in the shape of android.util.Log's
 * static methods.
 */
package com.valtavik.xywl.pictureviewer;

public interface Logger {

	public abstract int v(String tag, String msg, Throwable tr);

	public abstract int v(String tag, String msg);

	public abstract int d(String tag, String msg, Throwable tr);

	public abstract int d(String tag, String msg);

	public abstract int i(String tag, String msg, Throwable tr);

	public abstract int i(String tag, String msg);

	public abstract int w(String tag, String msg, Throwable tr);

	public abstract int w(String tag, String msg);

	public abstract int e(String tag, String msg, Throwable tr);

	public abstract int e(String tag, String msg);

}
