/*
 * Adds two boolean flags and three string fields to Product.
 */
package ir.eltevan.app.chidane.service;

import ir.eltevan.app.chidane.Models.Product;

public class ItemProducts extends Product {


    public boolean forbid,like;
    public String offerDate,expire,more_description;
}
