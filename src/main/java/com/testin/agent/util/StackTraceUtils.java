/*
 * Keeps thread stacks for crash records. prepare overwrites the volatile snapshot and
 * ReportUtils.createCrashInfo reads it, so each record carries the result of the latest prepare.
 * getStackTrace renders one Throwable, with its causes, as text.
 */
package com.testin.agent.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Map;

public class StackTraceUtils {
	private static volatile String snapshot = "";

	public static String getStackTrace(Throwable t) {
		StringWriter out = new StringWriter();
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	// Snapshot of t's stack, or of every thread's when t is null, for the next crash record.
	public static void prepare(Thread t) {
		Map<Thread, StackTraceElement[]> stacks = t == null ? Thread.getAllStackTraces()
				: Map.of(t, t.getStackTrace());
		// Each thread gives one line: its name followed directly by Arrays.toString of its frames.
		StringBuilder sb = new StringBuilder();
		stacks.forEach((thread, frames) -> sb.append(thread.getName()).append(Arrays.toString(frames))
				.append('\n'));
		snapshot = sb.toString();
	}

	static String getSnapshot() {
		return snapshot;
	}
}
