/*
 * Bundles a product item and its brand item with review text, a like count and a liked flag.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.service.ItemBrands;
import ir.eltevan.app.chidane.service.ItemProducts;

public class ProductDetail {
    public ItemProducts product;
    public ItemBrands brand;
    public String review;
    public int likes;
    public boolean liked;
}
