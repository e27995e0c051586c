/*
 * Sends one turnover to the turnover API and then cancels that same turnover, printing each
 * outcome. main reads the arguments and connect builds a JAX-RS proxy of MyWorldApi on a client
 * that has MyWorldAuthentication registered. turnover and cancelation each start their own request
 * type, then signed fills both with the same dealer, card, invoice and amount values and hashes
 * them with the secret key. Because both requests carry those same values, the cancelation refers
 * to the turnover just sent. MyWorldApiTest reuses connect, turnover and cancelation.
 */
package si.quasara.myworld.example;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.function.Supplier;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.glassfish.jersey.client.proxy.WebResourceFactory;

import si.quasara.myworld.data.CancelTurnoverRequest;
import si.quasara.myworld.data.Request;
import si.quasara.myworld.data.Response;
import si.quasara.myworld.data.TurnoverRequest;
import si.quasara.myworld.service.Authenticator;
import si.quasara.myworld.service.HashCalculator;
import si.quasara.myworld.service.HostnameProvider;
import si.quasara.myworld.service.MyWorldApi;
import si.quasara.myworld.service.MyWorldAuthentication;

/**
 * Submits a turnover and then cancels it, as a caller of this library does. Arguments: base URL
 * (or staging, production), hub username, secret key, dealer token, card number, invoice number,
 * amount.
 */
public class TurnoverExample {

	/**
	 * With fewer than seven arguments, or a card number that is not a valid long, main throws
	 * before any call is made.
	 */
	public static void main(String[] args) throws NoSuchAlgorithmException {
		String username = args[1];
		String secretKey = args[2];
		long cardNumber = Long.parseLong(args[4]);
		BigDecimal amount = new BigDecimal(args[6]);
		MyWorldApi api = connect(args[0], username, secretKey);
		TurnoverRequest turnover = turnover(username, secretKey, args[3], cardNumber, args[5], amount);
		// Only WebApplicationException is caught in print, so any other failure of this call ends
		// main and the cancelation is never sent.
		print("Turnover", () -> api.createTurnover(turnover));
		CancelTurnoverRequest cancelation = cancelation(username, secretKey, args[3], cardNumber, args[5], amount);
		print("Cancelation", () -> api.cancelTurnover(cancelation));
	}

	public static MyWorldApi connect(String host, String username, String secretKey) {
		// The words staging and production pick the hosts from HostnameProvider, and any other
		// value is used as the base URL itself, as the tests do with a local server.
		String baseUrl = "staging".equals(host) ? HostnameProvider.getStaging()
				: "production".equals(host) ? HostnameProvider.getProduction() : host;
		Client client = ClientBuilder.newClient();
		// Every proxy call made through this client goes with what is registered here. The
		// server's authorization check therefore depends on this username and secret key, and
		// MyWorldApiTest gets 401 when the secret is wrong.
		client.register(new MyWorldAuthentication(new Authenticator(username, secretKey)));
		// WebResourceFactory turns MyWorldApi methods into HTTP requests on the target, and a
		// status of 300 or more reaches the caller as a WebApplicationException.
		return WebResourceFactory.newResource(MyWorldApi.class, client.target(baseUrl));
	}

	public static TurnoverRequest turnover(String username, String secretKey, String dealerToken, long cardNumber, String invoiceNumber,
			BigDecimal amount) throws NoSuchAlgorithmException {
		TurnoverRequest request = new TurnoverRequest();
		request.setCurrency("EUR");
		// The invoice date is the current time and is part of the hash source, so the hash differs
		// on every run even for the same arguments.
		request.setInvoiceDate(new Date());
		return signed(request, username, secretKey, dealerToken, cardNumber, invoiceNumber, amount);
	}

	public static CancelTurnoverRequest cancelation(String username, String secretKey, String dealerToken, long cardNumber,
			String invoiceNumber, BigDecimal amount) throws NoSuchAlgorithmException {
		CancelTurnoverRequest request = new CancelTurnoverRequest();
		request.setCancelationDate(new Date());
		return signed(request, username, secretKey, dealerToken, cardNumber, invoiceNumber, amount);
	}

	private static <T extends Request> T signed(T request, String username, String secretKey, String dealerToken, long cardNumber,
			String invoiceNumber, BigDecimal amount) throws NoSuchAlgorithmException {
		request.setDealerUsername(username);
		request.setDealerToken(dealerToken);
		request.setCardNumber(cardNumber);
		request.setInvoiceNumber(invoiceNumber);
		request.setAmount(amount);
		// The hash must be set last, after every field it covers. If any of those fields is
		// changed afterwards, as MyWorldApiTest does with the amount, the server refuses the
		// request with 400.
		request.setHash(new HashCalculator(secretKey).calculateBase64Hash(request.getHashSource()));
		return request;
	}

	private static void print(String call, Supplier<Response> send) {
		try {
			Response response = send.get();
			System.out.println(call + ": Success " + response.isSuccess() + ", " + response.getMessage());
		} catch (WebApplicationException e) {
			// An error status still has its body read as a Response to show the server's message,
			// and a body that can't be read that way throws from here.
			System.out.println(call + ": HTTP " + e.getResponse().getStatus() + ", " + e.getResponse().readEntity(Response.class).getMessage());
		}
	}

}
