/*
 * Public-field data for one blog subcategory, with its post count.
 */
package ir.eltevan.app.chidane.service;

public class ItemBlogChildCategory {
    public int id;
    public String name;
    public int count_blogs;
}
