/*
 * Records one wallet entry: a user name, an amount, a balance, an integer type, a date, a
 * transaction id and the customer's info. Only username and amount can be read back. Balance is
 * stored as given and never computed from amount here.
 */
package ir.eltevan.app.chidane.Models;

public class Wallet {
    private int id;
    private String username;
    private double amount;
    private double balance;
    private int type;
    private String date;
    private String transactionId;
    private CustomerInfo customerInfo;

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }
}
