/*
 * Plain data holder for a delivery person's names, id, picture and selection flag.
 */
package ir.eltevan.app.chidane.Models;

public class DeliveryMan {
    public String firstName;
    public int id;
    public String lastName;
    public String name;
    public String profilePic;
    public boolean selected;
    public String userName;
}
