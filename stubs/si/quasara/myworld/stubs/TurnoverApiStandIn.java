package si.quasara.myworld.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the turnover API server, written from what this library sends; the real hosts can't be
 * reached here. It checks the Accept and Authorization headers and the body's Hash, keeps turnovers in
 * memory and answers with {"Success": ..., "Message": ...}. Arguments: port, hub username, hub secret key.
 */
public class TurnoverApiStandIn {

	private static final String ACCEPT = "application/vnd.lyoness.services-v1+json";
	private static final ObjectMapper JSON = new ObjectMapper();

	private final String username;
	private final String secretKey;
	/** Card number of each kept turnover, by invoice number and segment. */
	private final Map<String, String> turnovers = new HashMap<>();

	private TurnoverApiStandIn(String username, String secretKey) {
		this.username = username;
		this.secretKey = secretKey;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Turnover API stand-in listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, String username, String secretKey) throws IOException {
		TurnoverApiStandIn api = new TurnoverApiStandIn(username, secretKey);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/Turnovers", api::handle);
		server.createContext("/CancelTurnover", api::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			if (!ACCEPT.equals(exchange.getRequestHeaders().getFirst("Accept"))) {
				answer(exchange, 406, false, "Unsupported Accept header");
				return;
			}
			String date = exchange.getRequestHeaders().getFirst("Date");
			String authorization = "DLv1:" + base64(username + ":" + hash(username + date));
			if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				answer(exchange, 401, false, "Not authorized");
				return;
			}
			Map<String, String> body = readBody(exchange);
			StringBuilder source = new StringBuilder();
			for (String name : String.valueOf(body.get("hashorder")).split(",")) {
				source.append(body.get(name.trim().toLowerCase(Locale.ROOT)));
			}
			if (!hash(source.toString()).equals(body.get("hash"))) {
				answer(exchange, 400, false, "Hash does not match");
				return;
			}
			String invoice = body.get("invoicenumber");
			String card = body.get("cardnumber");
			if (exchange.getRequestURI().getPath().equals("/Turnovers")) {
				if (turnovers.putIfAbsent(invoice + "/" + body.get("segmentnumber"), card) != null) {
					answer(exchange, 409, false, "Turnover " + invoice + " exists already");
				} else {
					answer(exchange, 200, true, "Turnover " + invoice + " accepted");
				}
			} else if (turnovers.entrySet().removeIf(e -> e.getKey().startsWith(invoice + "/") && e.getValue().equals(card))) {
				answer(exchange, 200, true, "Turnover " + invoice + " canceled");
			} else {
				answer(exchange, 404, false, "No turnover " + invoice + " for this card");
			}
		} catch (NoSuchAlgorithmException e) {
			answer(exchange, 500, false, e.getMessage());
		}
	}

	/**
	 * Reads the top-level values of the JSON body exactly as sent, by lower-case property name.
	 */
	private static Map<String, String> readBody(HttpExchange exchange) throws IOException {
		Map<String, String> body = new HashMap<>();
		try (JsonParser parser = JSON.getFactory().createParser(exchange.getRequestBody())) {
			parser.nextToken();
			while (parser.nextToken() == JsonToken.FIELD_NAME) {
				String name = parser.currentName().toLowerCase(Locale.ROOT);
				parser.nextToken();
				body.put(name, parser.getText());
			}
		}
		return body;
	}

	/**
	 * Base64 of the uppercase hex SHA-512 of the value followed by the secret key.
	 */
	private String hash(String value) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("SHA-512").digest((value + secretKey).getBytes(StandardCharsets.UTF_8));
		return base64(String.format("%0128X", new BigInteger(1, digest)));
	}

	private static String base64(String value) {
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, boolean success, String message) throws IOException {
		Map<String, Object> response = new LinkedHashMap<>();
		response.put("Success", success);
		response.put("Message", message);
		byte[] bytes = JSON.writeValueAsBytes(response);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

}
