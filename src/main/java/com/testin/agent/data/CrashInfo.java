/*
 * Immutable crash record: ReportUtils.createCrashInfo fills it with the time, thread snapshot and
 * package name, and ReportUtils.saveCrash reads it into a JSON body. type picks the body kind: 11
 * gives "exception" and anything else gives "submit". errorType is copied into the body unchanged,
 * and time is in milliseconds from System.currentTimeMillis.
 */
package com.testin.agent.data;

public class CrashInfo {
	private final int errorType;
	private final int type;
	private final String tag;
	private final String summary;
	private final String detail;
	private final long time;
	private final String threads;
	private final String packageName;

	public CrashInfo(int errorType, int type, String tag, String summary, String detail, long time,
			String threads, String packageName) {
		this.errorType = errorType;
		this.type = type;
		this.tag = tag;
		this.summary = summary;
		this.detail = detail;
		this.time = time;
		this.threads = threads;
		this.packageName = packageName;
	}

	public int getErrorType() {
		return errorType;
	}

	public int getType() {
		return type;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetail() {
		return detail;
	}

	public long getTime() {
		return time;
	}

	public String getThreads() {
		return threads;
	}

	public String getPackageName() {
		return packageName;
	}
}
