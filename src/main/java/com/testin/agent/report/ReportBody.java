/*
 * Two-field payload written as {"type": type, "content": content}. ReportUtils sets "exception" or
 * "submit" with a JSONObject; CrashRecordStore sets "cached" with a JSONArray.
 */
package com.testin.agent.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportBody {
	private String type;
	private Object content;

	public void setType(String type) {
		this.type = type;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public JSONObject toJson() {
		try {
			return new JSONObject().put("type", type).put("content", content);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
