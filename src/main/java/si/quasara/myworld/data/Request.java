/*
 * Abstract base for API request bodies that holds the dealer, card, invoice and amount values
 * Jackson writes under capitalised property names. Subclasses must build a hash source string from
 * them. The getters are package-private, so only code in this package, such as the subclasses, can
 * read the values for hashing.
 */
package si.quasara.myworld.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public abstract class Request {

	@JsonProperty("DealerUsername")
	private String dealerUsername;

	@JsonProperty("DealerToken")
	private String dealerToken;

	/**
	 * Written only through setHash; this class never computes it from getHashSource.
	 */
	@JsonProperty("Hash")
	private String hash;

	@JsonProperty("CardNumber")
	private long cardNumber;

	@JsonProperty("InvoiceNumber")
	private String invoiceNumber;

	@JsonProperty("Amount")
	private BigDecimal amount;

	String getDealerUsername() {
		return dealerUsername;
	}

	public void setDealerUsername(String dealerUserName) {
		this.dealerUsername = dealerUserName;
	}

	String getDealerToken() {
		return dealerToken;
	}

	public void setDealerToken(String dealerToken) {
		this.dealerToken = dealerToken;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	long getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(long cardNumber) {
		this.cardNumber = cardNumber;
	}

	String getInvoiceNumber() {
		return invoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public abstract String getHashSource();

}
