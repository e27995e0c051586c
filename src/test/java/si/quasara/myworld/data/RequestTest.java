/*
 * Checks both request types: fill sets the Request fields they share, turnover and cancelation add
 * each type's own fields with a fixed UTC date, and the tests compare each request's hash source
 * and its Jackson JSON.
 */
package si.quasara.myworld.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class RequestTest {

	/**
	 * A fixed instant keeps the date part of the hash source and of the JSON predictable, and it
	 * comes out in UTC with no fraction of a second.
	 */
	private static final Date DATE = Date.from(Instant.parse("2026-12-17T10:20:30Z"));

	private static <T extends Request> T fill(T request) {
		request.setDealerUsername("dealer");
		request.setDealerToken("token");
		request.setHash("signed");
		request.setCardNumber(123456789012L);
		request.setInvoiceNumber("INV-1");
		request.setAmount(new BigDecimal("10.50"));
		return request;
	}

	private static TurnoverRequest turnover() {
		TurnoverRequest request = fill(new TurnoverRequest());
		request.setCurrency("EUR");
		request.setInvoiceDate(DATE);
		return request;
	}

	private static CancelTurnoverRequest cancelation() {
		CancelTurnoverRequest request = fill(new CancelTurnoverRequest());
		request.setCancelationDate(DATE);
		return request;
	}

	@Test
	public void hashSourceJoinsValuesInHashOrder() {
		// The turnover source joins, with no separators, the username, token, card number, invoice
		// number, the amount as written (10.50 keeps its scale), the currency, the ISO date and a
		// segment number of 1. The cancelation has no currency or segment and ends with its date.
		assertEquals("dealertoken123456789012INV-110.50EUR2026-12-17T10:20:30Z1", turnover().getHashSource());
		assertEquals("dealertoken123456789012INV-110.502026-12-17T10:20:30Z", cancelation().getHashSource());
	}

	@Test
	public void jsonHasAnnotatedPropertiesAndUtcDates() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		String text = mapper.writeValueAsString(turnover());
		JsonNode json = mapper.readTree(text);
		// The names are compared as sets, so order does not matter but no property may be missing
		// or extra. SegmentNumber and HashOrder appear although fill never sets them.
		assertEquals(names("DealerUsername", "DealerToken", "Hash", "CardNumber", "InvoiceNumber", "Amount", "Currency", "InvoiceDate",
				"SegmentNumber", "HashOrder"), names(json));
		assertEquals("2026-12-17T10:20:30Z", json.get("InvoiceDate").asText());
		// A default ObjectMapper would read the amount back as a double and drop the trailing
		// zero, so the raw text is checked to confirm 10.50 is written as a number with scale 2.
		assertTrue(text, text.contains("\"Amount\":10.50,"));
		assertEquals(1, json.get("SegmentNumber").asInt());
		// HashOrder lists the names in the same order that getHashSource joins the values.
		assertEquals("DealerUserName, DealerToken, CardNumber, InvoiceNumber, Amount, Currency, InvoiceDate, SegmentNumber",
				json.get("HashOrder").asText());

		json = mapper.readTree(mapper.writeValueAsString(cancelation()));
		assertEquals(names("DealerUsername", "DealerToken", "Hash", "CardNumber", "InvoiceNumber", "Amount", "CancelationDate", "HashOrder"),
				names(json));
		assertEquals("2026-12-17T10:20:30Z", json.get("CancelationDate").asText());
		assertEquals("DealerUserName, DealerToken, CardNumber, InvoiceNumber, Amount, CancelationDate", json.get("HashOrder").asText());
	}

	private static Set<String> names(String... names) {
		return new HashSet<>(Arrays.asList(names));
	}

	/**
	 * Collects only the top-level field names of the node.
	 */
	private static Set<String> names(JsonNode json) {
		Set<String> names = new HashSet<>();
		for (Iterator<String> it = json.fieldNames(); it.hasNext();) {
			names.add(it.next());
		}
		return names;
	}

}
