/*
 * Holds one home slider. SlideMapper builds lists of these for GetSliders.
 */
package ir.eltevan.app.chidane.service;

import ir.eltevan.app.chidane.Models.Enums.LinkType;

public class ItemSliderHome {

    public int id,link_type, category_id,lang_id;
    public LinkType linkType;
    public String location,pic_link,offerDate,link;
}
