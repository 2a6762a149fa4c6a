// Stand-in for ActiveAndroid's com.activeandroid.annotation.Table (the project ships it as
// com.external.activeandroid): names the SQLite table a Model is saved in.
package com.external.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * Lacks ActiveAndroid's id(); Model always uses Id.
     */
    String name();
}
