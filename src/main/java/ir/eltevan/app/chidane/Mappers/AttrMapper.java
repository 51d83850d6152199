package ir.eltevan.app.chidane.Mappers;

import ir.eltevan.app.chidane.Models.ProductCount;
import ir.eltevan.app.chidane.helper.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AttrMapper extends BaseMapper<ProductCount> {
    @Override
    public ProductCount map(JSONObject objectSizes) throws JSONException {

        ProductCount pc = new ProductCount();
        pc.ColorId = objectSizes.optLong("ColorId", 0);
        pc.SizeId = objectSizes.optLong("SizeId", 0);
        pc.DistributionId = objectSizes.optLong("DistributionId", 0);
        pc.ownerId = Utils.optString(objectSizes, "OwnerId");
        // Price and Count are required, and a missing one throws.
        pc.price = objectSizes.getDouble("Price");
        // DepotId is written only when the key exists, so an absent key leaves whatever
        // ProductCount already holds instead of forcing 0.
        if(objectSizes.has("DepotId"))
            pc.DepotId = objectSizes.optLong("DepotId", 0);
        pc.Count = objectSizes.getInt("Count");

        return pc;
    }
}
