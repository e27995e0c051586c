package si.quasara.myworld.service;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.net.util.Base64;

public class Authenticator {

    public static final String AUTHORIZATION_VERSION = "DLv1";
    public static final Charset ENCODING = Charset.forName("UTF-8");

    private final String username;
    private final HashCalculator hashCalculator;

    /**
     * Creates a new Authenticator
     *
     * @param username hub account username
     * @param secretKey hub account secret key
     */
    public Authenticator(String username, String secretKey) {
        this.username = username;
        this.hashCalculator = new HashCalculator(secretKey);
    }

    /**
     * Get the value for the MW Authorization header
     *
     * @param iso8601Date date as ISO8601 string
     * @return Authorization header
     */
    public String getAuthorization(String iso8601Date) throws NoSuchAlgorithmException {
        // Result is the version prefix plus Base64 of "username:hash", e.g. "DLv1:" followed by
        // the encoded pair.
        final String password = username + ":" + getHash(iso8601Date);
        return AUTHORIZATION_VERSION + ":" + Base64.encodeBase64StringUnChunked(password.getBytes(ENCODING));
    }

    /**
     * The date is part of the signed value, so the same string must go into the Date header.
     */
    protected String getHash(String iso8601Date) throws NoSuchAlgorithmException {
        return hashCalculator.calculateBase64Hash(username + iso8601Date);
    }

}
