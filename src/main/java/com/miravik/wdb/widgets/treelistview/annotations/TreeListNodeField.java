/*
 * Marks a field; the annotation has no elements and is retained at runtime, so reflection can find
 * it.
 */
package com.miravik.wdb.widgets.treelistview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TreeListNodeField {
}
