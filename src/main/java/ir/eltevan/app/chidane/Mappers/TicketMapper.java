/*
 * Converts support tickets. map reads a ticket from JSON through its setters, and createParams
 * builds the fields sent when a ticket is created.
 */
package ir.eltevan.app.chidane.Mappers;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Models.Ticket;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketMapper extends BaseMapper<Ticket> {
    @Override
    public Ticket map(JSONObject obj) throws JSONException {
        Ticket t = new Ticket();
        // Admin and Seen are required booleans and throw if missing, while the integer fields
        // default to 0.
        t.setAdmin(obj.getBoolean("Admin"));
        t.setUserName(optString(obj, "UserName"));
        t.setTitle(optString(obj, "Title"));
        t.setSupportName(optString(obj, "SupportName"));
        t.setShopName(optString(obj, "ShopName"));
        t.setStatus(obj.optInt("Status"));
        t.setSeen(obj.getBoolean("Seen"));
        t.setId(obj.optInt("Id"));
        t.setFile(optString(obj, "File"));
        t.setDescription(optString(obj, "Description"));
        t.setSendDate(optString(obj, "SendDate"));
        t.setDegree(obj.optInt("Degree"));
        t.setDate(optString(obj, "Date"));
        t.setCustomerName(optString(obj, "CustomerName"));
        return t;
    }

    @Override
    public RequestParams createParams(Ticket model) {
        // A fresh RequestParams carries only the fields needed to create a ticket. ShopId comes
        // from the public shopInt field instead of a getter.
        RequestParams params = new RequestParams();
        params.put("Description", model.getDescription());
        params.put("SupportId", model.getSupportId());
        params.put("Title", model.getTitle());
        params.put("Degree", model.getDegree());
        params.put("ShopId", model.shopInt);
        return params;
    }
}
