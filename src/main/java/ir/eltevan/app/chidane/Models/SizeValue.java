/*
 * Links a size id and a size option id to a text value.
 */
package ir.eltevan.app.chidane.Models;

public class SizeValue {
    public long SizeId;
    public long SizeOptionId;
    public String Value;
}
