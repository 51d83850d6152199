/*
 * Public fields for a company product: id, serial, name, price, maxCount, descriptions, picture
 * link and brand.
 */
package ir.eltevan.app.chidane.Models;

public class PrCompany {
    public long id;
    public String serial;
    public String name;
    public double price;
    public int maxCount;
    public String Cdesc;
    public String picLink;
    public String Desc;
    public String Brand;
}
