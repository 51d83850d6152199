/*
 * Lists the kinds of item that a server link can point to, from Contact through RoomAds.
 */
package ir.eltevan.app.chidane.Models.Enums;

// The server's LinkType number is the ordinal, so the order of the constants matters.
public enum LinkType {
    Contact,
    News,
    Product,
    Category,
    GroupProduct,
    Blog,
    BlogCategory,
    Faq,
    Gallery,
    Foreign,
    Vote,
    Menu,
    Notifications,
    RoomAds
}
