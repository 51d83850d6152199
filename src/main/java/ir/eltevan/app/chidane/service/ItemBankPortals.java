/*
 * Public-field data holder for one bank portal, listed in G.item_bank_portals.
 */
package ir.eltevan.app.chidane.service;

public class ItemBankPortals {

    public int id,bank_portal_id;
    public String name,pic_link;
}
