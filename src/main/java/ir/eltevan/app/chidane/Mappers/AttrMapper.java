/*
 * Builds a ProductCount from one JSON stock record, with the IDs defaulting to 0 and Price and
 * Count required.
 */
package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.ProductCount;
import ir.eltevan.app.chidane.helper.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttrMapper extends BaseMapper<ProductCount> {
    @Override
    public ProductCount map(JSONObject obj) throws JSONException {

        ProductCount pc = new ProductCount();
        pc.ColorId = obj.optLong("ColorId", 0);
        pc.SizeId = obj.optLong("SizeId", 0);
        pc.DistributionId = obj.optLong("DistributionId", 0);
        pc.ownerId = Utils.optString(obj, "OwnerId");
        pc.price = obj.getDouble("Price");
        // Because of the has check, a missing DepotId leaves the field as ProductCount sets it,
        // while a DepotId that is present but null gives 0.
        if(obj.has("DepotId"))
            pc.DepotId = obj.optLong("DepotId", 0);
        pc.Count = obj.getInt("Count");

        return pc;
    }
}
