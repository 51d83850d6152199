/*
 * Title and content of one menu page, listed in G.item_menu_part2.
 */
package ir.eltevan.app.chidane.service;

public class ItemMenuPart2 {

    public String title,content;
}
