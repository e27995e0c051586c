package si.quasara.myworld.service;

/**
 * Contains hostnames (URLs) for the turnover API endpoints.
 */

public class HostnameProvider {

	/**
	 * Base URLs only. Paths such as /Turnovers are appended to them.
	 */
	private static final String PRODUCTION = "https://turnoverapi.lyoness.net";
	private static final String STAGING = "https://test-turnoverapi.lyoness.net";

	public static final String getProduction() {
		return PRODUCTION;
	}

	public static final String getStaging() {
		return STAGING;
	}

}
