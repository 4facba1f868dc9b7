/*
 * Builds an exception-type record (type 11) in the constructor, so the time and thread snapshot
 * are taken on the calling thread; run later sends that record and then sets infoReported.
 */
package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.util.ReportUtils;

class AsyncReportThread extends Thread {
	private final CrashHandler crashHandler;
	private final CrashInfo crashInfo;

	AsyncReportThread(CrashHandler crashHandler, int errorType, String summary, String detail) {
		this.crashHandler = crashHandler;
		crashInfo = ReportUtils.createCrashInfo(crashHandler.context, errorType, 11, "", summary, detail);
	}

	@Override
	public void run() {
		crashHandler.sendReport(crashInfo);
		crashHandler.infoReported = true;
	}
}
