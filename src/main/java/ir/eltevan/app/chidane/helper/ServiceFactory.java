/*
 * Supplies a service object for each area of the app, such as home, holding, products, comments,
 * orders, tickets, wallet and customers. Every method builds a new instance on each call, so
 * callers share no state through this factory. orderService and ticketService differ from the rest
 * only in how they are named.
 */
package ir.eltevan.app.chidane.helper;

import ir.eltevan.app.chidane.service.CommentService;
import ir.eltevan.app.chidane.service.CustomerService;
import ir.eltevan.app.chidane.service.HoldingService;
import ir.eltevan.app.chidane.service.HomeService;
import ir.eltevan.app.chidane.service.OrderService;
import ir.eltevan.app.chidane.service.ProductService;
import ir.eltevan.app.chidane.service.TicketService;
import ir.eltevan.app.chidane.service.WalletService;

public class ServiceFactory {
    public static HomeService getHome() {
        return new HomeService();
    }

    public static HoldingService getHolding() {
        return new HoldingService();
    }

    public static ProductService getProduct() {
        return new ProductService();
    }

    public static CommentService getComment() {
        return new CommentService();
    }
    public static OrderService orderService() { return new OrderService(); }
    public static TicketService ticketService() { return new TicketService(); }

    public static WalletService getWallet() {
        return new WalletService();
    }

    public static CustomerService getCustomerService() {
        return new CustomerService();
    }
}
