/*
 * Stands in for the ActiveAndroid ORM (com.activeandroid), which no registry reachable here
 * serves. Own small code over android.database.sqlite with only what the app calls: initialize()
 * opens the database with one table per model class, Model saves and deletes rows, and the
 * query package's Select, Delete and Update read and change them. Values always go in as SQL
 * parameters, never into the SQL text.
 */
package com.activeandroid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ActiveAndroid {

    /**
     * There is no annotation scanning: the app's @Table models are listed here by name.
     */
    private static final String[] MODELS = {"com.talsazo.database.dbProduct", "com.talsazo.database.dbImage"};
    private static final String DATABASE_NAME = "ActiveAndroid.db";

    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /**
     * Opens the database (closing one opened before), creating its tables on first use. Every row
     * has an "Id" INTEGER PRIMARY KEY AUTOINCREMENT column beside the @Column fields.
     */
    public static synchronized void initialize(Context context) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String name : MODELS) {
                    try {
                        db.execSQL(createTable(Class.forName(name)));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException("Model class missing: " + name, e);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // A second initialize closes and reopens the database, whereas the real ActiveAndroid sees
        // it is already initialized and returns.
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = helper.getWritableDatabase();
    }

    /**
     * For the query classes: the open database.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize(Context) has not been called");
        }
        return database;
    }

    /**
     * For the query classes: the table named by the model's @Table.
     */
    public static String getTableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(type.getName() + " has no @Table");
        }
        return table.name();
    }

    /**
     * For the query classes: the arguments as SQL parameters (booleans as 1 and 0).
     */
    public static String[] toArgs(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            strings[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : (arg == null ? null : arg.toString());
        }
        return strings;
    }

    /**
     * For the query classes: every row of the cursor as a model object with its id. Closes the
     * cursor.
     */
    public static <T extends Model> List<T> load(Class<T> type, Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                T model = type.getDeclaredConstructor().newInstance();
                model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
                    if (field.getType() == String.class) {
                        field.set(model, cursor.isNull(index) ? null : cursor.getString(index));
                    } else if (field.getType() == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else {
                        field.setBoolean(model, cursor.getInt(index) != 0);
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The public @Column fields of a model: String, int or boolean.
     */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                Class<?> kind = field.getType();
                // Only String, int and boolean are accepted; the real library also maps types such
                // as long and Date.
                if (kind != String.class && kind != int.class && kind != boolean.class) {
                    throw new IllegalArgumentException("Unsupported column type: " + field);
                }
                fields.add(field);
            }
        }
        return fields;
    }

    private static String createTable(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(type))
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", ").append(field.getAnnotation(Column.class).name())
                    .append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        return sql.append(")").toString();
    }
}
