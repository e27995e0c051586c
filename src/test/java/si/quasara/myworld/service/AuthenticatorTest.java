package si.quasara.myworld.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AuthenticatorTest {

	/**
	 * Expected value worked out in a shell: Base64 of the uppercase hex SHA-512 of username, date
	 * and secret, then "DLv1:" and the Base64 of "hub:" plus that hash.
	 */
	@Test
	public void authorizationHeaderIsVersionPrefixAndBase64OfUsernameAndHash() throws Exception {
		assertEquals("DLv1:aHViOk9EQkdPREpGTTBNMk16WkNSRUV6TmpZeFF6ZzNNVEl5TWtKQ05VVkVNalJGTlRBNE56TkVRa014TmtFM016azJOakZHUkVFelFqRXlRalV5TVVWQlFqTkNRVEl3T0VVeVJEYzFSalJHT1VSRlFrVkJSak0xTURnMVF6STJRalZFTURnMU5qaENPRGhFUXpjeVJrSkZNVEpGTnpVMU4wSTBNVU15TjBZMVFVUT0=",
				new Authenticator("hub", "secret").getAuthorization("2026-12-17T10:20:30Z"));
	}

}
