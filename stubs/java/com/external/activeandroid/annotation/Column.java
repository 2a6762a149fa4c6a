// Stand-in for ActiveAndroid's com.activeandroid.annotation.Column: marks a Model field that is
// saved in the column of that name; unique columns replace the row that holds the same value.
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Only name and unique of ActiveAndroid's attributes exist.
     */
    String name();

    boolean unique() default false;
}
