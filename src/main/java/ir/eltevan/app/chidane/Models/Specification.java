/*
 * A plain specification record with no behavior; besides the fields of Specifications it adds a
 * Group name and a list of ItemSpecifications.
 */
package ir.eltevan.app.chidane.Models;

import ir.eltevan.app.chidane.service.ItemSpecifications;

import java.util.ArrayList;

public class Specification {
	public static final int SECTION=1;
	public static final int ITEM=0;
	public int Id;
	public String Name;
	public int Type;
	public String Value;
	public String Sort;
	public String Group;
	public String key;
	public ArrayList<ItemSpecifications> vals;

}
