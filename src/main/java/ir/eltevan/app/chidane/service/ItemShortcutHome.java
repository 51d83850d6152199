/*
 * Holds one home-screen shortcut. ShortcutMapper builds lists of these for getShortCuts.
 */
package ir.eltevan.app.chidane.service;

import ir.eltevan.app.chidane.Models.Enums.LinkType;

public class ItemShortcutHome {

    public int id,link_type, category_id,lang_id;
    public LinkType linkType;
    public String title,pic_link,color,link;

}
