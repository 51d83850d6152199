/*
 * Holds a color's id, name, picture link and code as public fields.
 */
package ir.eltevan.app.chidane.Models;

public class Color {
    public long Id;
    public String Name;
    public String PicLink;
    public String Code;
}
