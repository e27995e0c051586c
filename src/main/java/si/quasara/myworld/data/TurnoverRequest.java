/*
 * Turnover request body that adds currency, invoice date and segment number to the base fields and
 * builds its hash source in the order HashOrder names. Jackson maps it only through fields of any
 * visibility, ignoring getters and setters, and skips unknown properties on input.
 */
package si.quasara.myworld.data;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import si.quasara.myworld.DateIso8601Serializer;
import si.quasara.myworld.utils.DateUtils;

@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class TurnoverRequest extends Request {

    @JsonProperty("Currency")
    private String currency;

    @JsonSerialize(using = DateIso8601Serializer.class)
    @JsonProperty("InvoiceDate")
    private Date invoiceDate;

    /**
     * Defaults to 1 when setSegmentNumber is never called, and that default still enters the hash
     * source.
     */
    @JsonProperty("SegmentNumber")
    private int segmentNumber = 1;

    @JsonProperty("HashOrder")
    private String hashOrder = "DealerUserName, DealerToken, CardNumber, InvoiceNumber, Amount, Currency, InvoiceDate, SegmentNumber";

    @Override
    @JsonIgnore
    public String getHashSource() {
        // Fields join with no separator in hashOrder's sequence, so with segment 1 the source ends
        // in the formatted invoice date followed by '1'. A null currency appears as the text
        // 'null'.
        return String.format("%s%s%d%s%s%s%s%d", getDealerUsername(), getDealerToken(), getCardNumber(), getInvoiceNumber(), getAmount(), currency,
                DateUtils.toIso8601String(invoiceDate), segmentNumber);
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setInvoiceDate(Date invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public void setSegmentNumber(int segmentNumber) {
        this.segmentNumber = segmentNumber;
    }

}
