/*
 * Runs both API calls end to end through TurnoverExample's connect, turnover and cancelation
 * against a local HTTP server started once for the class. Both tests share that server and the
 * turnovers it keeps, so each test uses its own invoice numbers and the results do not depend on
 * test order. status turns a refused call into its HTTP status and fails the test if the call
 * succeeds.
 */
package si.quasara.myworld.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import javax.ws.rs.WebApplicationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import si.quasara.myworld.data.TurnoverRequest;
import si.quasara.myworld.example.TurnoverExample;
import si.quasara.myworld.stubs.TurnoverApiStandIn;

/**
 * Both calls end to end, joined as the example joins them, against the stand-in server.
 */
public class MyWorldApiTest {

	private static final BigDecimal AMOUNT = new BigDecimal("10.50");

	private static HttpServer server;
	private static String baseUrl;

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the base URL.
		server = TurnoverApiStandIn.start(0, "hub", "secret");
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop(0);
	}

	@Test
	public void turnoverIsSubmittedOnceAndCanceledOnce() throws Exception {
		MyWorldApi api = TurnoverExample.connect(baseUrl, "hub", "secret");
		assertTrue(api.createTurnover(TurnoverExample.turnover("hub", "secret", "token", 42L, "INV-1", AMOUNT)).isSuccess());
		// The same invoice and segment sent a second time are refused with 409.
		assertEquals(409, status(() -> api.createTurnover(TurnoverExample.turnover("hub", "secret", "token", 42L, "INV-1", AMOUNT))));
		assertTrue(api.cancelTurnover(TurnoverExample.cancelation("hub", "secret", "token", 42L, "INV-1", AMOUNT)).isSuccess());
		// The first cancelation removed the kept turnover, so a second cancelation finds nothing
		// and gets 404.
		assertEquals(404, status(() -> api.cancelTurnover(TurnoverExample.cancelation("hub", "secret", "token", 42L, "INV-1", AMOUNT))));
	}

	@Test
	public void wrongSecretAndChangedAmountAreRefused() throws Exception {
		MyWorldApi wrongSecret = TurnoverExample.connect(baseUrl, "hub", "wrong");
		// The body is signed with the same wrong secret, so this 401 comes from the Authorization
		// header check, not from the hash.
		assertEquals(401, status(() -> wrongSecret.createTurnover(TurnoverExample.turnover("hub", "wrong", "token", 42L, "INV-2", AMOUNT))));

		MyWorldApi api = TurnoverExample.connect(baseUrl, "hub", "secret");
		TurnoverRequest changed = TurnoverExample.turnover("hub", "secret", "token", 42L, "INV-3", AMOUNT);
		// The hash still covers 10.50, so the source rebuilt from the changed body no longer
		// matches and the call is refused with 400.
		changed.setAmount(new BigDecimal("11.50"));
		assertEquals(400, status(() -> api.createTurnover(changed)));
	}

	private interface Call {
		void run() throws Exception;
	}

	private static int status(Call call) throws Exception {
		try {
			call.run();
		} catch (WebApplicationException e) {
			return e.getResponse().getStatus();
		}
		// fail always throws, so the return below is never reached and only satisfies Java's rule
		// that the method must return a value.
		fail("the call was not refused");
		return 0;
	}

}
