/*
 * Converts replies on a support ticket. map reads a reply from JSON, and createParams sends the
 * reply text together with the id of the ticket it belongs to.
 */
package ir.eltevan.app.chidane.Mappers;

import com.loopj.android.http.RequestParams;

import ir.eltevan.app.chidane.Models.TicketResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketResponseMapper extends
		BaseMapper<TicketResponse> {

	@Override
	public TicketResponse map(JSONObject obj)
			throws JSONException {
		TicketResponse tr = new TicketResponse();

		// The numeric and boolean fields are optional: Id defaults to 0 and Admin to false.
		tr.setId(obj.optInt("Id"));
		tr.setCustomerName(optString(obj, "CustomerName"));
		tr.setDate(optString(obj, "Date"));
		tr.setAdmin(obj.optBoolean("Admin"));
		tr.setContent(optString(obj, "Content"));
		tr.setFile(optString(obj, "File"));
		tr.setUserName(optString(obj, "UserName"));

		return tr;
	}

	@Override
	public RequestParams createParams(TicketResponse model) {
		RequestParams params = new RequestParams();
		params.put("Content", model.getContent());
		params.put("TicketId", model.getTicketId());
		return params;
	}

}
