/*
 * Reflection-based view binding. A subclass declares public View-typed fields named like layout
 * ids, then calls parseUi with the inflated root to fill them all at once.
 */
package ir.eltevan.app.chidane.library;

import android.view.View;

import java.lang.reflect.Field;

import www.avvalsanat.ir.R;

/**
 * Base of the screens' view holders: parseUi binds each public View field to the view whose id
 * has the field's name.
 */
public class HelperUi {

    public void parseUi(View root) {
        for (Field field : getClass().getFields()) {
            if (!View.class.isAssignableFrom(field.getType()))
                continue;
            try {
                // Looks up the R.id constant with the field's name. A field with no such id is
                // left unchanged, and one whose view is not under root is set to null.
                int id = R.id.class.getField(field.getName()).getInt(null);
                field.set(this, root.findViewById(id));
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
    }
}
