/*
 * Supplies a fixed list of four sample Shop objects, ids a to d. Each call returns a new list
 * holding new instances. Prices run from 10 to 23565, and the fourth shop has no stock.
 */
package ir.eltevan.app.chidane.MockData;

import ir.eltevan.app.chidane.Models.Shop;

import java.util.ArrayList;

public class MockShop {
    public static ArrayList<Shop> Shops() {
        ArrayList<Shop> shops = new ArrayList<>();

        Shop shop1 = new Shop();
        shop1.price = 10.0;
        shop1.quantity = 5;
        shop1.id = "a";
        shop1.name = "Shop one";

        shops.add(shop1);

        Shop shop2 = new Shop();
        shop2.price = 102.0;
        shop2.quantity = 1;
        shop2.id = "b";
        shop2.name = "Shop two";

        shops.add(shop2);

        Shop shop3 = new Shop();
        shop3.price = 10321.0;
        shop3.quantity = 15;
        shop3.id = "c";
        shop3.name = "Shop three";

        shops.add(shop3);

        Shop shop4 = new Shop();
        shop4.price = 23565.0;
        // A pin built from this shop through OrderProductPin.setShop gets MaxCount 0.
        shop4.quantity = 0;
        shop4.id = "d";
        shop4.name = "Shop four";

        shops.add(shop4);

        return shops;
    }
}
