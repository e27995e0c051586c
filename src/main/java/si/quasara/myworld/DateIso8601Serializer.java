/*
 * Jackson serializer that writes a Date as a JSON string in DateUtils' UTC pattern
 * yyyy-MM-dd'T'HH:mm:ss'Z', the same text the request classes feed into their hash sources.
 */
package si.quasara.myworld;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

import si.quasara.myworld.utils.DateUtils;

public class DateIso8601Serializer extends JsonSerializer<Date> {

	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException, JsonProcessingException {
		gen.writeString(DateUtils.toIso8601String(value));
	}

}
