/*
 * Holds one gallery picture with its link, category and colorId.
 */
package ir.eltevan.app.chidane.service;

public class ItemGalleryProduct {

    public int id,category_id,link_type,lang_id;
    public long colorId;
    public String pic_link,link;

    public ItemGalleryProduct() {

    }

    /**
     * Sets only pic_link; every other field keeps its default of 0 or null.
     */
    public ItemGalleryProduct(String pic) {
        pic_link = pic;
    }
}
