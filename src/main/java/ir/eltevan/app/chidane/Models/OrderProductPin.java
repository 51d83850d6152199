/*
 * Describes one product line picked for an order: the product, size, color, depot and distribution
 * ids, plus display text, count and price, tied to the Shop that sells it. setShop copies price,
 * stock limit, description and owner id from that shop. getJSONObject and SetFields write and read
 * the same keys, so a pin can be stored as JSON and restored onto a new instance. PinsToDictionary
 * groups a list of pins by shop. Both constructors leave shop non-null and give the pin a random
 * guid.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.helper.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderProductPin {
    /**
     * The id fields default to empty string and 0 until a shop or JSON sets them.
     */
    public String ownerId = "";
    public long ProductId = 0;
    public long SizeId = 0;
    public long ColorId = 0;
    public long DepotId = 0;

    public long DistributionId=0;
    public int Count;
    public String SizeName;
    public String CompanyName;
    public String ColorName;
    public String ColorCode;
    public String DepotName;
    public String ColorPic;
    public int MaxCount;
    public String ProductName;
    public String unit;
    public int countPerUnit;
    public double Price;
    public String Description;
    public String PicLink;
    public String guid;

    /**
     * Kept non-null by both constructors. SetFields and getJSONObject dereference it without a
     * check.
     */
    private Shop shop;

    /**
     * A null argument is ignored, so the current shop and the fields copied from it stay
     * unchanged.
     */
    public void setShop(Shop shop) {
        if (shop != null) {
            this.shop = shop;
            this.Price = shop.price;
            this.MaxCount = shop.quantity;
            this.Description = shop.description;
            this.ownerId = shop.id;
        }
    }

    public Shop getShop() {
        return this.shop;
    }


    /**
     * guid is never written to JSON, so a pin restored through SetFields keeps the fresh guid made
     * here.
     */
    public OrderProductPin() {
        shop = new Shop();
        guid = UUID.randomUUID().toString();
    }


    public OrderProductPin(long productId, long sizeId, long colorId, long distributionId, long depotId, Shop shop) {
        ProductId = productId;
        SizeId = sizeId;
        ColorId = colorId;
        DepotId = depotId;
        DistributionId = distributionId;
        // Assigned before setShop so that the pin still has a shop when the argument is null.
        this.shop = new Shop();
        setShop(shop);
        guid = UUID.randomUUID().toString();
    }

    public JSONObject getJSONObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("ProductId", ProductId);
            obj.put("SizeId", SizeId);
            obj.put("ColorId", ColorId);
            obj.put("DistributionId", DistributionId);
            obj.put("DepotId", DepotId);
            obj.put("Count", Count);
            obj.put("SizeName", SizeName);
            obj.put("CompanyName", CompanyName);
            obj.put("ColorName", ColorName);
            obj.put("DepotName", DepotName);
            obj.put("ColorPic", ColorPic);
            obj.put("ColorCode", ColorCode);
            obj.put("MaxCount", MaxCount);
            obj.put("ProductName", ProductName);
            obj.put("Price", Price);
            obj.put("Description", Description);
            obj.put("PicLink", PicLink);
            // Owner id is taken from the shop, not from the ownerId field; the two agree only
            // after setShop or SetFields.
            obj.put("ownerId", shop.id);
            obj.put("shopPic", shop.pic);
            obj.put("shopName", shop.name);
            obj.put("unit", unit);
            obj.put("countPerUnit", countPerUnit);
        } catch (JSONException e) {
            // A put failure is only printed, and the object built so far is returned.
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Missing keys fall back to 0 for the numbers and to Utils.optString's result for the strings.
     * Price is restored but MaxCount is read as stored, not taken from the shop.
     */
    public void SetFields(JSONObject pinObj) throws JSONException {
        SizeId = pinObj.optLong("SizeId", 0);
        ProductId = pinObj.optLong("ProductId", 0);
        ColorId = pinObj.optLong("ColorId", 0);
        DepotId = pinObj.optLong("DepotId", 0);
        DistributionId = pinObj.optLong("DistributionId", 0);
        Count = pinObj.optInt("Count", 0);
        MaxCount = pinObj.optInt("MaxCount", 0);
        // Writes the same value into both the pin and its shop, which must be non-null.
        ownerId = shop.id = Utils.optString(pinObj, "ownerId");
        SizeName = Utils.optString(pinObj, "SizeName");
        DepotName = Utils.optString(pinObj, "DepotName");
        ColorName = Utils.optString(pinObj, "ColorName");
        ColorCode = Utils.optString(pinObj, "ColorCode");
        ColorPic = Utils.optString(pinObj, "ColorPic");
        CompanyName = Utils.optString(pinObj, "CompanyName");
        ProductName = Utils.optString(pinObj, "ProductName");
        Price = pinObj.optDouble("Price", 0);
        Description = Utils.optString(pinObj, "Description");
        PicLink = Utils.optString(pinObj, "PicLink");
        shop.pic = Utils.optString(pinObj, "shopPic");
        shop.name = Utils.optString(pinObj, "shopName");
        unit = Utils.optString(pinObj, "unit");
        // Unlike the other keys this one is required: a missing or non-numeric countPerUnit throws
        // JSONException.
        countPerUnit = pinObj.getInt("countPerUnit");
    }

    /**
     * Returns an empty map for an empty list; a null list throws NullPointerException in the loop.
     */
    public static HashMap<Shop, ArrayList<OrderProductPin>> PinsToDictionary(ArrayList<OrderProductPin> pins) {
        HashMap<Shop, ArrayList<OrderProductPin>> maps = new HashMap<>();

        ArrayList<OrderProductPin> spins;

        for (OrderProductPin pin : pins) {
            // Pins share a group only when their Shop objects are equal as HashMap keys under
            // Shop's equals and hashCode.
            if (maps.containsKey(pin.shop)) {
                spins = maps.get(pin.shop);
            } else {
                spins = new ArrayList<>();
            }
            spins.add(pin);
            maps.put(pin.shop, spins);
        }

        return maps;
    }
}
