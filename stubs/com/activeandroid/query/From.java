/*
 * Stands in for ActiveAndroid's From clause (com.activeandroid, not served by any registry
 * reachable here): the table and optional WHERE of a Select or a Delete. The clause keeps its
 * "?" and the values are bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From<T extends Model> {

    private final Class<T> type;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<T> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From<T> where(String clause, Object... args) {
        this.where = clause;
        this.args = ActiveAndroid.toArgs(args);
        return this;
    }

    /**
     * Select: the matching rows in saved order (an empty list when none). Delete: removes them and
     * returns an empty list.
     */
    public List<T> execute() {
        String table = ActiveAndroid.getTableName(type);
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, where, args);
            // ActiveAndroid returns null after a delete; this returns an empty list.
            return new ArrayList<>();
        }
        // Rows are always ordered by Id here; ActiveAndroid adds ORDER BY only through orderBy().
        return ActiveAndroid.load(type, ActiveAndroid.getDatabase().query(table, null, where, args,
                null, null, "Id", null));
    }

    /**
     * The first matching row, or null.
     */
    public T executeSingle() {
        List<T> list = ActiveAndroid.load(type, ActiveAndroid.getDatabase().query(
                ActiveAndroid.getTableName(type), null, where, args, null, null, "Id", "1"));
        return list.isEmpty() ? null : list.get(0);
    }
}
