/*
 * Turns a list of beans into JSON text by reflection, with one object per bean holding its
 * non-static fields.
 */
package com.example.zhibaoteacher.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class JSONUtils {

    /** The JSON array text of the beans' own fields, indented by {@code indent} spaces (0: one line). */
    public static String toJson(List<?> list, int indent) {
        JSONArray array = new JSONArray();
        try {
            for (Object bean : list) {
                JSONObject object = new JSONObject();
                // getDeclaredFields returns only the fields this class declares, so fields
                // inherited from a superclass are left out.
                for (Field field : bean.getClass().getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Needed to read private fields, such as the private string fields in the info
                    // beans.
                    field.setAccessible(true);
                    // With org.json, putting a null value removes the key, so a field that holds
                    // null is missing from the output. A bean with id "1" and title "" gives
                    // {"id":"1","title":""}.
                    object.put(field.getName(), field.get(bean));
                }
                array.put(object);
            }
            return indent > 0 ? array.toString(indent) : array.toString();
        } catch (IllegalAccessException | JSONException e) {
            // The checked exceptions are wrapped, so callers do not have to catch them.
            throw new IllegalStateException(e);
        }
    }
}
