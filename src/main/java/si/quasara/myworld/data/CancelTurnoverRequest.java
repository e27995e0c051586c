/*
 * Cancellation request body that adds a cancellation date and a fixed HashOrder field naming the
 * order in which getHashSource joins the fields.
 */
package si.quasara.myworld.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import si.quasara.myworld.DateIso8601Serializer;
import si.quasara.myworld.utils.DateUtils;

public class CancelTurnoverRequest extends Request {

	@JsonSerialize(using = DateIso8601Serializer.class)
	@JsonProperty("CancelationDate")
	private Date cancelationDate;

	@JsonProperty("HashOrder")
	private String hashOrder = "DealerUserName, DealerToken, CardNumber, InvoiceNumber, Amount, CancelationDate";

	@Override
	@JsonIgnore
	public String getHashSource() {
		// Values join with no separator, so the order must match hashOrder; for example user u,
		// token t, card 42, invoice I1 and amount 10.50 give 'ut42I110.50', followed by the
		// formatted date.
		return String.format("%s%s%d%s%s%s", getDealerUsername(), getDealerToken(), getCardNumber(), getInvoiceNumber(), getAmount(),
				DateUtils.toIso8601String(cancelationDate));
	}

	public void setCancelationDate(Date cancelationDate) {
		this.cancelationDate = cancelationDate;
	}

}
