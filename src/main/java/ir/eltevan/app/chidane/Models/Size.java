/*
 * Holds a size's id and name as public fields.
 */
package ir.eltevan.app.chidane.Models;

public class Size {
    public long Id;
    public String Name;
}
