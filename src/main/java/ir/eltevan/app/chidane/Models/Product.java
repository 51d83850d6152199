/*
 * Data holder for a product: ids, names, rating and vote state, prices and price range, stock and
 * unit data, and an optional default ProductCount. Fields are public and set directly. The three
 * getters only add fallbacks for unit and countPerUnit.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.helper.Utils;

public class Product {
    public int id;
    public String name;
    public String unit;
    public String pic_link;
    public double stars;
    public int voters;
    public double rate;
    public int brand_id;
    public double myStars;
    public String serial;
    public String expiration;
    public double price;
    public double off_price;
    public int parent_id;
    public int lang_id;
    public boolean stuff;
    public int order_type;
    public boolean uped;
    public String description;
    public int ups;
    public int downs;
    public boolean downed;
    public boolean exist;
    public boolean is_deactive;
    public int count;
    public double minPrice;
    public double maxPrice;
    public String brand_name;
    public int sort;
    public boolean multiPrice;
    public int numberOfShops;
    public int countPerUnit;

    public String getUnit() {
        // A null or blank unit falls back to the Persian word for "piece".
        return Utils.isNullOrWhitespace(unit) ? "عدد" : unit;
    }

    public String getUnit2() {
        // Wraps a non-blank unit in parentheses, e.g. kg gives (kg); a null or blank unit is
        // returned unchanged.
        return Utils.isNullOrWhitespace(unit) ? unit : "(" + unit + ")";
    }

    public int getCountPerUnit() {
        // Maps the default 0 to 1; any other value, negatives included, is returned as is.
        return countPerUnit == 0 ? 1 : countPerUnit;
    }

    /**
     * Null until assigned.
     */
    public ProductCount defaultAttr;
}
