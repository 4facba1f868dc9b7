/*
 * Reports uncaught exceptions and caller-raised errors to a remote crash endpoint, and saves them
 * locally when the network is down, the reply is empty or rejected, or sending throws. One shared
 * instance keeps the previous default handler. On a crash, uncaughtException runs reportSync,
 * which starts a ReportThread and polls the reported flag until the thread's send or save path
 * sets it, then passes the crash to the previous handler. sendReport also resends one cached
 * report with the new one and deletes it or marks it failed, depending on the reply.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.data.CrashRecordStore;
import com.testin.agent.base.AgentLog;
import com.testin.agent.report.ReportBody;
import com.testin.agent.util.DeviceUtils;
import com.testin.agent.util.NetworkUtils;
import com.testin.agent.util.ReportUtils;
import com.testin.agent.util.StackTraceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
 
	private static CrashHandler instance;
	Context context;
	/**
	 * Volatile because the report thread writes it while reportSync polls it on the crashing
	 * thread; once it is true, a later uncaught exception kills the process without a report.
	 */
	volatile boolean reported = false;
	boolean infoReported = false;
 
	private Thread.UncaughtExceptionHandler defaultHandler;
	private ReportSender sender;
 
	private CrashHandler(Context context) {
		this.context = context;
		init();
	}
 
	
	public static CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}
 
	private void init() {
		if (sender == null) {
			sender = new ReportSender();
		}
		// Captured at construction, so it holds whatever default handler was installed before this
		// one.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
 
	void sendReport(CrashInfo crashInfo) {
        ReportBody reportBody = new ReportBody();
		CrashRecordStore db = new CrashRecordStore(context);
		// Loaded before the network check so that a stored report, if there is one, goes out in
		// the same request as the new one.
		ReportBody cachedBody = db.loadCachedBody();
		if (!NetworkUtils.isNetworkAvailable(context)) {
            ReportUtils.saveCrash(context, crashInfo);
			AgentLog.info("TesetinCrashHandler", "Current network is disconnected or disabled");
			reported = true;
			return;
		}
        // Only types 10 and 11 set a type and content; any other type leaves both unset.
        switch (crashInfo.getType()){
            case 10:
                reportBody.setType("submit");
                reportBody.setContent(ReportUtils.buildSubmitBody(crashInfo));
                break;
            case 11:
                reportBody.setType("exception");
                reportBody.setContent(ReportUtils.buildExceptionBody(crashInfo));
                break;
        }
        JSONArray bodyArray = new JSONArray();
        bodyArray.put(reportBody.toJson());
        if (cachedBody != null) {
        	bodyArray.put(cachedBody.toJson());
        }
		try {
            StackTraceUtils.prepare(null);
            int netType = DeviceUtils.getNetworkType(context);
			String url = NetworkUtils.buildUrl("/cpi/crash");
			String resp = sender.send(url, bodyArray.toString(), 
					"submore", netType);
			if (TextUtils.isEmpty(resp)) {
				ReportUtils.saveCrash(context, crashInfo);
				return;
			}
			
            // The reply's "en" field decides the outcome: 0 counts as delivered and the cached
            // report is deleted; any other value saves the new crash locally and marks the cached
            // report failed.
            int state = new JSONObject(resp)
					.getInt("en");
            switch (state) {
                case 0: break;
                case 1:
                case 2:
                case 100:
                default:
                	ReportUtils.saveCrash(context, crashInfo);
                	if (cachedBody != null) {
                		db.markFailed(-1);
                	}
                	break;
			}
            
            if (state == 0 && cachedBody != null) {
				db.delete(-1);
			}
		} catch (Exception e) {
			ReportUtils.saveCrash(context, crashInfo);
			reportException(e);
		} finally {
			// Set on every path, including the empty-reply return, so that reportSync stops
			// waiting.
			reported = true;
		}
	}
	
	/**
	 * Static so it works without an instance; it sends the stack trace as the "et" field and only
	 * logs its own failures.
	 */
	public static void reportException(Exception ex) {
		try {
			JSONObject result = new JSONObject();
			result.put("et",
					StackTraceUtils.getStackTrace(ex));
			String body = result.toString();
			ReportSender reportSender = new ReportSender();	
			String url = NetworkUtils.buildUrl("/cpi/crash");
			reportSender.send(url, body, "sdkcatch", 30000);
		} catch (Exception e) {
			AgentLog.warn("TesetinCrashHandler", "Exception: " + e.toString());
		}
	}

    public void reportSync(int errorType, String summary, String description){
        if (context == null) {
            reportException(new Exception("mContext is null"));
        } else {
            StackTraceUtils.prepare(null);
            new ReportThread(this, errorType, summary, description).start();
            // Block until the report thread has finished.
            while (!reported) {
                try {
                    Thread.sleep(1);
                } catch (Exception e) {
                	reportException(e);
                }
            }
        }
    }

    public void reportAsync(int errorType, String summary, String description){
        if (context != null) {
            // infoReported blocks a repeated asynchronous report; when context is null nothing
            // happens at all.
            if (infoReported) {
                AgentLog.warn("TesetinCrashHandler", "Exception info is reported");
            } else {
                StackTraceUtils.prepare(null);
                new AsyncReportThread(this, errorType, summary, description).start();
            }
        }
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (reported) {
			AgentLog.warn("TesetinCrashHandler", "Crash info is reported");
			android.os.Process.killProcess(android.os.Process.myPid());
		}else{
			reportSync(0,StackTraceUtils.getStackTrace(ex),"");
			defaultHandler.uncaughtException(thread, ex);
		}

	}

	 
}
