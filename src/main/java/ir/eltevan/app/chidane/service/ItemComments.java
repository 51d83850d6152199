/*
 * Holds one product comment with its author, date and approval flag.
 */
package ir.eltevan.app.chidane.service;

public class ItemComments {
    public int id,lang_id;
    public long productId;
    public String content,username,date;
    public boolean is_approved;

}
