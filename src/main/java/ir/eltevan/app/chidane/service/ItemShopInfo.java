/*
 * Shop logo and text direction flag, listed in G.item_shopinfo.
 */
package ir.eltevan.app.chidane.service;

public class ItemShopInfo {

    public String logo;
    public boolean left_to_right;
}
