/*
 * Holds one size option's id and name as public fields.
 */
package ir.eltevan.app.chidane.Models;

public class SizeOption {
    public long Id;
    public String Name;
}
