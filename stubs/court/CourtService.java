// Replacement of the court's web service (the court's own server, not to be had here): answers
// Account.asmx IsOk and Video.asmx GetPageCount, GetInfos and GetLiveUri over SOAP 1.2 from the
// data files beside it (accounts.txt, videos.txt, live.txt), on this machine only.
package court;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class CourtService {
	private static HttpServer server;
	private static final Map<String, String> accounts = new HashMap<>();
	private static final List<String[]> videos = new ArrayList<>();
	private static String liveUri;

	/** Starts the service once, on the port of the court.url setting. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		for (String[] row : rows("accounts.txt", " ")) {
			accounts.put(row[0], row[1]);
		}
		videos.addAll(rows("videos.txt", "\t"));
		List<String[]> live = rows("live.txt", "\t");
		liveUri = live.isEmpty() ? null : live.get(0)[0];
		int port = URI.create(System.getProperty("court.url", "http://127.0.0.1:18772")).getPort();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/WebService/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	/** Stops answering, as an unreachable server would; start() brings it back. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
		accounts.clear();
		videos.clear();
	}

	/** What GetLiveUri answers from now on: the stream's uri, or null when none is live. */
	public static synchronized void setLiveUri(String uri) {
		liveUri = uri;
	}

	private static List<String[]> rows(String file, String separator) throws IOException {
		List<String[]> rows = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				CourtService.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null; ) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					rows.add(line.split(separator, -1));
				}
			}
		}
		return rows;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
			Element method = firstChild(firstChild(envelope));
			Map<String, String> params = new HashMap<>();
			for (Element p = firstChild(method); p != null; p = next(p)) {
				params.put(p.getLocalName(), p.getTextContent());
			}
			String name = method.getLocalName();
			String result = call(exchange.getRequestURI().getPath(), name, params);
			body = "<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>" + result
					+ "</" + name + "Result></" + name + "Response>";
		} catch (Exception e) {
			status = 500;
			body = "<soap12:Fault><soap12:Reason><soap12:Text>" + escape(String.valueOf(e.getMessage()))
					+ "</soap12:Text></soap12:Reason></soap12:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap12:Envelope xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\"><soap12:Body>"
				+ body + "</soap12:Body></soap12:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static synchronized String call(String path, String method, Map<String, String> params) {
		if (path.endsWith("/Account.asmx") && method.equals("IsOk")) {
			String hash = accounts.get(params.get("mobile"));
			return String.valueOf(hash != null && hash.equals(params.get("passwordHash")));
		}
		if (path.endsWith("/Video.asmx") && method.equals("GetPageCount")) {
			int size = Integer.parseInt(params.get("pageSize"));
			return String.valueOf((videos.size() + size - 1) / size);
		}
		if (path.endsWith("/Video.asmx") && method.equals("GetInfos")) {
			int size = Integer.parseInt(params.get("pageSize"));
			int from = Integer.parseInt(params.get("pageIndex")) * size;
			StringBuilder sb = new StringBuilder("<Videos>");
			for (int i = from; i >= 0 && i < Math.min(from + size, videos.size()); i++) {
				String[] v = videos.get(i);
				sb.append("<Video><AJBS>").append(escape(v[0])).append("</AJBS><name>").append(escape(v[1])).append("</name>");
				if (!v[2].isEmpty()) {
					sb.append("<video_file>").append(escape(v[2])).append("</video_file>");
				}
				if (!v[3].isEmpty()) {
					sb.append("<third_party_video_file>").append(escape(v[3])).append("</third_party_video_file>");
				}
				sb.append("</Video>");
			}
			return sb.append("</Videos>").toString();
		}
		if (path.endsWith("/Video.asmx") && method.equals("GetLiveUri")) {
			return liveUri == null ? "false" : escape(liveUri);
		}
		throw new IllegalArgumentException("no method " + method + " at " + path);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Element firstChild(Node node) {
		return element(node.getFirstChild());
	}

	private static Element next(Node node) {
		return element(node.getNextSibling());
	}

	private static Element element(Node n) {
		while (n != null && !(n instanceof Element)) {
			n = n.getNextSibling();
		}
		return (Element) n;
	}
}
