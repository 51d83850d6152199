/*
 * Holds a list of mapped items together with a separate total count.
 */
package ir.eltevan.app.chidane.Mappers;

import java.util.ArrayList;

public class ModelCount<T> {
    public ArrayList<T> items = new ArrayList<>();
    public int count;
}
