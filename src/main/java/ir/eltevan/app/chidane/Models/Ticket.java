/*
 * Holds one support ticket: its title and description, the user, customer and support names, the
 * shop, status and degree, flags for admin and seen, an attached file, and two dates. Getters
 * exist only for title, description, supportId and degree; everything else is set-only.
 */
package ir.eltevan.app.chidane.Models;

public class Ticket {
    /**
     * A public int written directly rather than through a setter, kept apart from the private
     * shopName.
     */
    public int shopInt;
    private int id;
    private String title;
    private String description;
    private String userName;
    private String customerName;
    private String supportName;
    private int supportId;
    private String shopName;
    private int status;
    private int degree;
    /**
     * Admin and seen both default to false until their setters run.
     */
    private boolean admin;
    private boolean seen;
    private String file;
    /**
     * Date and sendDate are separate strings, each kept as given without parsing.
     */
    private String date;
    private String sendDate;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setSupportName(String supportName) {
        this.supportName = supportName;
    }

    public int getSupportId() {
        return supportId;
    }

    public void setSupportId(int supportId) {
        this.supportId = supportId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }
}
