/*
 * Names the shop of an order, carrying a string id and a separate integer intId alongside the shop
 * name.
 */
package ir.eltevan.app.chidane.Models;

public class OrderShop {
    private String id;
    private String shopName;
    private int intId;

    public void setId(String id) {
        this.id = id;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setIntId(int intId) {
        this.intId = intId;
    }
}
