package si.quasara.myworld.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date and string formatting utility class.
 */
public class DateUtils {

	/**
	 * SimpleDateFormat is not thread-safe. Every method touching this shared instance is
	 * synchronized.
	 */
	private static SimpleDateFormat iso8601DateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

	/**
	 * Converts date to ISO8601 string.
	 */
	public synchronized static String toIso8601String(Date date) {
		TimeZone tz = TimeZone.getTimeZone("UTC");
		DateFormat df = iso8601DateTimeFormat;
		// Formats in UTC to match the literal 'Z'. Seconds are kept and milliseconds dropped.
		df.setTimeZone(tz);
		return df.format(date);
	}

	/**
	 * Simple way to create a date (without seconds and ms).
	 * 
	 * @param year
	 *            0 for the current year
	 * @param month
	 *            0..11
	 * @param day
	 *            1..n
	 */
	public synchronized static Date createDate(int year, int month, int day, int hour, int min) {
		return createDate(year, month, day, hour, min, 0, 0);
	}

	/**
	 * Simple way to create a date.
	 * 
	 * @param year
	 *            0 for the current year
	 * @param month
	 *            0..11
	 * @param day
	 *            1..n
	 */
	public synchronized static Date createDate(int year, int month, int day, int hour, int min, int sec, int ms) {
		Calendar c = Calendar.getInstance();
		// Months are zero-based, and year 0 means the current year. The date is built in the
		// default time zone, so its UTC string may show a different hour.
		c.set(year == 0 ? c.get(Calendar.YEAR) : year, month, day, hour, min, sec);
		c.set(Calendar.MILLISECOND, ms);
		return c.getTime();
	}

}
