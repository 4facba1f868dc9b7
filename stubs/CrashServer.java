// Stand-in for the crash-report server, run with `java stubs/CrashServer.java PORT`: POST /cpi/crash
// prints each report with its action and network type and answers {"en":0}; an empty body, {"en":1}.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CrashServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/cpi/crash", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println(exchange.getRequestURI().getQuery() + "\n" + body);
			byte[] answer = (body.isEmpty() ? "{\"en\":1}" : "{\"en\":0}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("crash server on port " + args[0]);
	}
}
