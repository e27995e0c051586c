/*
 * Client request filter that gives each outgoing request a vendor Accept header, a Date header
 * holding the current UTC time, and an Authorization value computed from that same date string.
 */
package si.quasara.myworld.service;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.HttpHeaders;

import si.quasara.myworld.utils.DateUtils;

public class MyWorldAuthentication implements ClientRequestFilter {

    private Authenticator authenticator;

    public MyWorldAuthentication(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void filter(ClientRequestContext requestContext) throws IOException {
        try {
            // The one formatted string serves both headers, so the signed date always matches the
            // Date header that is sent.
            final String iso8601Date = DateUtils.toIso8601String(new Date());
            requestContext.getHeaders().putSingle(HttpHeaders.ACCEPT, "application/vnd.lyoness.services-v1+json");
            requestContext.getHeaders().putSingle(HttpHeaders.DATE, iso8601Date);
            requestContext.getHeaders().putSingle(HttpHeaders.AUTHORIZATION, this.authenticator.getAuthorization(iso8601Date));
        } catch (NoSuchAlgorithmException e) {
            // filter may throw only IOException, so the checked missing-algorithm error is
            // wrapped.
            throw new RuntimeException(e);
        }
    }

}
