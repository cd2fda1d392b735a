/*
 * Stands in for ActiveAndroid's Update query (com.activeandroid, not served by any registry
 * reachable here): new Update(Model.class).set(clause, args).where(clause, args).execute().
 * The clauses keep their "?" and the values are bound as parameters, SET values first.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Update {

    private final Class<? extends Model> type;
    private String set;
    private String where;
    private final List<String> args = new ArrayList<>();

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String clause, Object... args) {
        this.set = clause;
        this.args.addAll(0, Arrays.asList(ActiveAndroid.toArgs(args)));
        return this;
    }

    public Update where(String clause, Object... args) {
        this.where = clause;
        this.args.addAll(Arrays.asList(ActiveAndroid.toArgs(args)));
        return this;
    }

    public void execute() {
        String sql = "UPDATE " + ActiveAndroid.getTableName(type) + " SET " + set
                + (where == null ? "" : " WHERE " + where);
        ActiveAndroid.getDatabase().execSQL(sql, args.toArray());
    }
}
