/*
 * A plain specification record of public fields, without the Group and vals of Specification.
 */
package ir.eltevan.app.chidane.Models;

public class Specifications {
	public static final int SECTION=1;
	public static final int ITEM=0;
	public int Id;
	public String Name;
	public int Type;
	public String Value;
	public String Sort;
	public String key;

}
