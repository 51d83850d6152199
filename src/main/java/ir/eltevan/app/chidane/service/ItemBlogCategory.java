/*
 * Public-field data for one blog category, listed in G.item_blog_category; has_child marks whether
 * it has subcategories.
 */
package ir.eltevan.app.chidane.service;

public class ItemBlogCategory {

    public int id,count_blogs;
    public String name,page_description;
    public boolean has_child;
}
