package si.quasara.myworld.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON body that both calls of the turnover API read. Unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Response {

	@JsonProperty("Success")
	private boolean success;

	@JsonProperty("Message")
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

}
