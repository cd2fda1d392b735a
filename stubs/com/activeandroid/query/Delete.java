/*
 * Stands in for ActiveAndroid's Delete query (com.activeandroid, not served by any registry
 * reachable here): new Delete().from(Model.class)[.where(clause, args)].execute().
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {

    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type, true);
    }
}
