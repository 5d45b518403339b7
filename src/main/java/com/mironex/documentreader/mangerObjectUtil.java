/*
 * Null-and-empty checks for objects, strings and arrays. A null string or array counts as empty,
 * so isNotEmpty returns false for null.
 */
package com.mironex.documentreader;

public class mangerObjectUtil {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
