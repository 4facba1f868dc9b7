/*
 * Turns crash data into stored report bodies. createCrashInfo stamps the current time, the
 * snapshot last saved by StackTraceUtils.prepare, and the package name. saveCrash wraps the
 * matching JSON body in a ReportBody and inserts its text into CrashRecordStore. Both body kinds
 * share time, errorType, summary and detail.
 */
package com.testin.agent.util;

import android.content.Context;
import android.os.Build;

import com.testin.agent.data.CrashInfo;
import com.testin.agent.data.CrashRecordStore;
import com.testin.agent.report.ReportBody;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportUtils {

	public static CrashInfo createCrashInfo(Context context, int errorType, int type, String tag,
			String summary, String detail) {
		return new CrashInfo(errorType, type, tag, summary, detail, System.currentTimeMillis(),
				StackTraceUtils.getSnapshot(), context.getPackageName());
	}

	public static void saveCrash(Context context, CrashInfo info) {
		ReportBody body = new ReportBody();
		// Type 11, the kind AsyncReportThread makes, gives the short exception body. Any other
		// type, such as 10 in the tests, gives submit, which adds threads, device model, OS
		// release and package.
		if (info.getType() == 11) {
			body.setType("exception");
			body.setContent(buildExceptionBody(info));
		} else {
			body.setType("submit");
			body.setContent(buildSubmitBody(info));
		}
		new CrashRecordStore(context).insert(body.toJson().toString());
	}

	public static JSONObject buildSubmitBody(CrashInfo info) {
		Map<String, Object> body = exceptionFields(info);
		body.put("threads", info.getThreads());
		body.put("model", Build.MODEL);
		body.put("os", Build.VERSION.RELEASE);
		body.put("package", info.getPackageName());
		return new JSONObject(body);
	}

	public static JSONObject buildExceptionBody(CrashInfo info) {
		return new JSONObject(exceptionFields(info));
	}

	private static Map<String, Object> exceptionFields(CrashInfo info) {
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("time", info.getTime());
		body.put("errorType", info.getErrorType());
		body.put("summary", info.getSummary());
		body.put("detail", info.getDetail());
		return body;
	}
}
