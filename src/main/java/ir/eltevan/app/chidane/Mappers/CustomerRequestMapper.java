/*
 * Maps a JSON request record to CustomerRequest. Date and Description default to "", while Id,
 * Status and Type use getInt and throw JSONException when missing.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.CustomerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerRequestMapper extends BaseMapper<CustomerRequest> {
    @Override
    public CustomerRequest map(JSONObject obj) throws JSONException {
        CustomerRequest req = new CustomerRequest();

        req.setDate(optString(obj, "Date"));
        req.setDescription(optString(obj, "Description"));
        req.setId(obj.getInt("Id"));
        req.setStatus(obj.getInt("Status"));
        req.setType(obj.getInt("Type"));

        return req;
    }
}
