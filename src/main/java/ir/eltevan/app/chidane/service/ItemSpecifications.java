/*
 * One product specification: a name and value inside a named group, plus an int type.
 */
package ir.eltevan.app.chidane.service;

public class ItemSpecifications {

    public int type;
    public String group_name,name,value;
}
