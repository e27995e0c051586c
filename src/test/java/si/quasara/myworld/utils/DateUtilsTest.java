/*
 * Checks that DateUtils writes ISO 8601 text in UTC whatever the default time zone, and that
 * createDate with year 0 gives a date in the current year with no seconds.
 */
package si.quasara.myworld.utils;

import static org.junit.Assert.assertEquals;

import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void iso8601StringIsUtcWhateverTheDefaultTimeZone() {
		TimeZone saved = TimeZone.getDefault();
		try {
			// A zone far from UTC would shift the hour if local time leaked in, and the finally
			// block restores the default for later tests. The .999 input shows that milliseconds
			// are dropped, not rounded.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
			assertEquals("2026-12-17T10:20:30Z", DateUtils.toIso8601String(Date.from(Instant.parse("2026-12-17T10:20:30.999Z"))));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void createDateWithYearZeroIsInTheCurrentYearWithoutSeconds() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.setTime(DateUtils.createDate(0, Calendar.MARCH, 5, 14, 45));
		assertEquals(year, c.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
		assertEquals(5, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(14, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(45, c.get(Calendar.MINUTE));
		// These must be zero even though Calendar.getInstance starts from the current time.
		assertEquals(0, c.get(Calendar.SECOND));
		assertEquals(0, c.get(Calendar.MILLISECOND));
	}

}
