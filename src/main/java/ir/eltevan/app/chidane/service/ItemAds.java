/*
 * Holds one ad. AdsMapper builds lists of these for HomeService.getAds.
 */
package ir.eltevan.app.chidane.service;

import ir.eltevan.app.chidane.Models.Enums.LinkType;

public class ItemAds {

    public int id,link_type,lang_id;
    public String title,pic_link,link;
    public LinkType linkType;

}
