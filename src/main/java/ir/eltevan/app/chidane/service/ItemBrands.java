/*
 * Public-field data holder for one brand, listed in G.item_brands.
 */
package ir.eltevan.app.chidane.service;

public class ItemBrands {

    public int id,lang_id;
    public String name,country,pic_link,description;
}
