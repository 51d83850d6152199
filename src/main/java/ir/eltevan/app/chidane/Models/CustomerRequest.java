/*
 * Records one customer request: an integer id, status and type, a date kept as a string, and a
 * description. The fields are written only through setters and start at 0 or null.
 */
package ir.eltevan.app.chidane.Models;

public class CustomerRequest {
    private int id;
    private int status;
    private int type;
    private String date;
    private String description;

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
