/*
 * Wraps the support-ticket endpoints: listing tickets, sections and ticket responses, and posting
 * a new ticket or response. Each call gets a client from BaseService.getClient keyed by the given
 * id. It parses successful replies with a MapperFactory mapper passed to raiseHandler, and
 * forwards any failure status to the callback's handleError.
 */
package ir.eltevan.app.chidane.service;

import ir.eltevan.app.chidane.Mappers.TicketMapper;
import ir.eltevan.app.chidane.Mappers.TicketResponseMapper;
import ir.eltevan.app.chidane.Mappers.factory.MapperFactory;
import ir.eltevan.app.chidane.Models.Section;
import ir.eltevan.app.chidane.Models.Ticket;
import ir.eltevan.app.chidane.Models.TicketResponse;
import ir.eltevan.app.chidane.helper.ApiHandler;
import ir.eltevan.app.chidane.helper.JsonResult;
import ir.eltevan.app.chidane.library.Urls;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TicketService extends BaseService {

    /**
     * Lists tickets as a JSON array mapped by the ticket mapper. Only this method also runs the
     * base JsonResult failure handling before notifying the callback.
     */
    public void getTickets(String shopId,final ApiHandler<ArrayList<Ticket>> callback) {
        getClient(shopId).get(Urls.Tickets(), new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                raiseHandler(response,callback, MapperFactory.ticketMapper());
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                callback.handleError(statusCode);
            }
        });
    }
    /**
     * Passes its id to getClient like the other methods, but the URL itself does not depend on it.
     */
    public void getSections(String id,final ApiHandler<ArrayList<Section>> callback) {
        getClient(id).get("http://store.example/api/support", new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                raiseHandler(response,callback, MapperFactory.sectionMapper());
            }

            @Override
            public void onFailure(int statusCode) {
                callback.handleError(statusCode);
            }
        });
    }
    /**
     * Fetches the responses of ticket id. The URL is built by Urls.TicketResponses from that id.
     */
    public void getResponses(String shopId,long id,final ApiHandler<ArrayList<TicketResponse>> callback) {
        getClient(shopId).get(Urls.TicketResponses(id), new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                raiseHandler(response,callback, MapperFactory.ticketResponseMapper());
            }

            @Override
            public void onFailure(int statusCode) {
                callback.handleError(statusCode);
            }
        });
    }
    public void postResponse(String shopId,TicketResponse tres,final ApiHandler<TicketResponse> callback)
    {
        // The same mapper builds the request parameters from tres and maps the server's JSON
        // object reply back into a TicketResponse.
        final TicketResponseMapper mapper= MapperFactory.ticketResponseMapper();
        getClient(shopId).post("http://store.example/api/customerticket/response",mapper.createParams(tres), new JsonResult() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                raiseHandler(response,callback,mapper);
            }

            @Override
            public void onFailure(int statusCode) {
                callback.handleError(statusCode);
            }
        });
    }
    /**
     * Posts a new ticket, using one ticket mapper both to build the parameters and to map the
     * returned object.
     */
    public  void postTicket(String id,Ticket ticket,final ApiHandler<Ticket> apiHandler)
    {
        final TicketMapper ticketMapper=MapperFactory.ticketMapper();
        getClient(id).post("http://store.example/api/customerticket",ticketMapper.createParams(ticket), new JsonResult(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                raiseHandler(response,apiHandler,ticketMapper );
            }

            @Override
            public void onFailure(int statusCode) {
                apiHandler.handleError(statusCode);
            }
        });
    }
}
