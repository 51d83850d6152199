/*
 * Pairs a list of order items with a product name and a total profit value. The no-arg constructor
 * leaves the list null and the profit 0.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.service.ItemOrders;

import java.util.ArrayList;

public class OrdersWithProfit {
    public ArrayList<ItemOrders> orders;
    public String productName;
    public double totalProfit;

    public OrdersWithProfit(ArrayList<ItemOrders> orders, String productName, double totalProfit) {
        this.orders = orders;
        this.productName = productName;
        this.totalProfit = totalProfit;
    }

    public OrdersWithProfit() {
    }
}
