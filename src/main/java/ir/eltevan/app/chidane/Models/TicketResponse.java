/*
 * Holds one reply in a ticket thread. It has its own id, the ticketId of the ticket it answers,
 * the content, the author's names, an admin flag, an attached file and a date. Only ticketId and
 * content have getters.
 */
package ir.eltevan.app.chidane.Models;

public class TicketResponse {
    private int id;
    /**
     * ticketId is a long, while Ticket keeps its own id as an int.
     */
    private long ticketId;
    private String content;
    private String customerName;
    private String userName;
    private boolean admin;
    private String file;
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public long getTicketId() {
        return ticketId;
    }

    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
