/*
 * Stands in for ActiveAndroid's Model (com.activeandroid, not served by any registry reachable
 * here): a row of the model's @Table, saved and deleted by its "Id".
 */
package com.activeandroid;

import android.content.ContentValues;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

public abstract class Model {

    /**
     * Null until the row is first saved; set by ActiveAndroid.load for rows read back.
     */
    Long id;

    public Long getId() {
        return id;
    }

    /**
     * Inserts a new row the first time, then updates the same row.
     */
    public void save() {
        // Fields other than String and int are read as booleans, so long, double or Date fields
        // throw here; ActiveAndroid stores them, and its save also returns the id.
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.columns(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                if (field.getType() == String.class) {
                    values.put(name, (String) field.get(this));
                } else if (field.getType() == int.class) {
                    values.put(name, field.getInt(this));
                } else {
                    values.put(name, field.getBoolean(this) ? 1 : 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot save " + getClass().getName(), e);
        }
        String table = ActiveAndroid.getTableName(getClass());
        if (id == null) {
            id = ActiveAndroid.getDatabase().insertOrThrow(table, null, values);
        } else {
            ActiveAndroid.getDatabase().update(table, values, "Id = ?", new String[]{id.toString()});
        }
    }

    /**
     * Removes the row; a later save() stores the object as a new row.
     */
    public void delete() {
        if (id != null) {
            ActiveAndroid.getDatabase().delete(ActiveAndroid.getTableName(getClass()), "Id = ?",
                    new String[]{id.toString()});
            id = null;
        }
    }
}
