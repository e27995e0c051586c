/*
 * JAX-RS client interface in which each method POSTs its request as JSON to its own path and maps
 * the JSON reply to Response.
 */
package si.quasara.myworld.service;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import si.quasara.myworld.data.CancelTurnoverRequest;
import si.quasara.myworld.data.Response;
import si.quasara.myworld.data.TurnoverRequest;

@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public interface MyWorldApi {

    @POST
    @Path("/Turnovers")
    Response createTurnover(TurnoverRequest request);

    @POST
    @Path("/CancelTurnover")
    Response cancelTurnover(CancelTurnoverRequest request);

}
