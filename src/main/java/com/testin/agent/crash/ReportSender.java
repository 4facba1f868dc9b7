/*
 * POSTs body as UTF-8 to url with action and nettype added as query parameters; the values are not
 * URL-encoded, so both must already be query-safe. Connection and I/O failures propagate as
 * IOException, and the finally block disconnects on every path.
 */
package com.testin.agent.crash;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

class ReportSender {

	// Gives the answer's text, or "" when it is not 200.
	String send(String url, String body, String action, int netType) throws IOException {
		// Example: a url ending in /cpi/crash with action sdkcatch and netType 1 gives
		// .../cpi/crash?action=sdkcatch&nettype=1.
		HttpURLConnection conn = (HttpURLConnection) new URL(
				url + "?action=" + action + "&nettype=" + netType).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}
}
