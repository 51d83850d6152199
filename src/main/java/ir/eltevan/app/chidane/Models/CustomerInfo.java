/*
 * Collects a customer's first and last name, a real user name and an integer id through setters
 * only. Wallet keeps one of these per entry.
 */
package ir.eltevan.app.chidane.Models;

public class CustomerInfo {
    private String firstName;
    private String realUserName;
    private String lastName;
    private int intId;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setIntId(int intId) {
        this.intId = intId;
    }
}
