/*
 * Bundles everything shown for one order: the order itself, its delivery person, its payment, its
 * shop and the list of ordered products. The setters store the given references, including the
 * list, without copying, so later changes to that list show through here.
 */
package ir.eltevan.app.chidane.Models;

import java.util.ArrayList;

public class OrderDetail {
    private CustomerOrder order;
    private Delivery delivery;
    private Payment payment;
    private OrderShop shop;
    private ArrayList<OrderProduct> products;

    public void setOrder(CustomerOrder order) {
        this.order = order;
    }

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setShop(OrderShop shop) {
        this.shop = shop;
    }

    public void setProducts(ArrayList<OrderProduct> products) {
        this.products = products;
    }
}
