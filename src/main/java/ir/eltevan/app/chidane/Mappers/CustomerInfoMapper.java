/*
 * Maps a JSON customer profile to CustomerInfo. The name fields fall back to "", while IntId is
 * required and a missing one throws JSONException.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.CustomerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerInfoMapper extends BaseMapper<CustomerInfo> {
    @Override
    public CustomerInfo map(JSONObject obj) throws JSONException {
        CustomerInfo info = new CustomerInfo();
        info.setFirstName(optString(obj, "FirstName"));
        info.setRealUserName(optString(obj, "RealUserName"));
        info.setLastName(optString(obj, "LastName"));
        info.setIntId(obj.getInt("IntId"));
        return info;
    }
}
