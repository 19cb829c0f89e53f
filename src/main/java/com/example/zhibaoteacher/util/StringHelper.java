/*
 * IsEmpty is true for null and for text that is empty after trim(); for example, "  " is empty and
 * " a " is not.
 */
package com.example.zhibaoteacher.util;

public class StringHelper {

    public static boolean IsEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
