/*
 * Carries a message, a link and an error string, all set by its single constructor.
 */
package ir.eltevan.app.chidane.Models;

public class PayWallet {
    public String message;
    public String link;
    public String error;

    public PayWallet(String message, String link, String error) {
        this.message = message;
        this.link = link;
        this.error = error;
    }

}
