/*
 * Public-field data for a named list tied to a category id, with expire as text.
 */
package ir.eltevan.app.chidane.service;

public class ItemDynamicListsHome {

    public int id,category_id;
    public String name,expire;
}
