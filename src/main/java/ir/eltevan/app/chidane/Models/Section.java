/*
 * Holds a section's integer id and name, written only through setters.
 */
package ir.eltevan.app.chidane.Models;

public class Section {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
