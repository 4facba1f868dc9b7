/*
 * Runs one crash report off the calling thread. It builds a crash record from the handler's
 * context and the error details, then either sends it at once through the handler or saves it for
 * later, depending on the device's send mode.
 */
package com.testin.agent.crash;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.util.DeviceUtils;
import com.testin.agent.util.ReportUtils;

class ReportThread extends Thread {
    final CrashHandler crashHandler;
    private final int errorType;
    private final String summary;
    private final String detail;

    ReportThread(CrashHandler crashHandler, int errorType, String summary, String detail) {
        this.crashHandler = crashHandler;
        this.errorType = errorType;
        this.summary = summary;
        this.detail = detail;
    }

    @Override
    public void run() {
        CrashInfo crashInfo = ReportUtils.createCrashInfo(
                crashHandler.context, this.errorType, 10, "", this.summary, this.detail);
        switch(DeviceUtils.getSendMode(crashHandler.context)){
            case 0:  // 0 立即发送
                crashHandler.sendReport(crashInfo);
                break;
            case 1: // 1, 缓存
                try {
                    ReportUtils.saveCrash(crashHandler.context, crashInfo);
                } catch (Exception e) {
                	CrashHandler.reportException(e);
                } finally {
                    // Set in finally so that a failed save still releases reportSync, which polls
                    // this flag.
                    crashHandler.reported = true;
                }
                break;
        }
        super.run();
    }
}
