/*
 * Stands in for ActiveAndroid's @Column (com.activeandroid, not served by any registry reachable
 * here): names the column a public String, int or boolean field of a Model is stored in.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * ActiveAndroid gives name a default; here it is required.
     */
    String name();
}
