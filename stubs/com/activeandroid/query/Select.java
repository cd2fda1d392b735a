/*
 * Stands in for ActiveAndroid's Select query (com.activeandroid, not served by any registry
 * reachable here): new Select().from(Model.class)[.where(clause, args)].execute() / executeSingle().
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, false);
    }
}
