/*
 * Describes the delivery person of an order by first name, last name, user name and an integer
 * status. OrderDetail keeps one of these, and the class offers setters only.
 */
package ir.eltevan.app.chidane.Models;

public class Delivery {
    private String firstName;
    private String lastName;
    private String userName;
    private int status;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
