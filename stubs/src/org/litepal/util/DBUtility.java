/*
 * Stand-in for org.litepal.util.DBUtility of LitePal 1.x (org.litepal.android:core), which no Maven
 * registry serves: maps a model class to its table (the class's simple name) and its columns (the
 * non-static, non-transient fields of supported types, lower-cased; a field named id is the id
 * column).
 */
package org.litepal.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DBUtility {

    public static String getTableNameByClassName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /** Fields stored as columns, the class's own after its superclasses', id field included. */
    public static List<Field> getSupportedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || getColumnType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                own.add(f);
            }
            fields.addAll(0, own);
        }
        return fields;
    }

    public static boolean isIdColumn(Field field) {
        return "id".equalsIgnoreCase(field.getName()) || "_id".equalsIgnoreCase(field.getName());
    }

    public static String getColumnName(Field field) {
        return field.getName().toLowerCase();
    }

    /** SQLite type of a field type, or null when LitePal does not store that type. */
    public static String getColumnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class) {
            return "text";
        }
        return null;
    }

    public static String getCreateTableSQL(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ")
                .append(getTableNameByClassName(modelClass.getName()))
                .append(" (id integer primary key autoincrement");
        for (Field f : getSupportedFields(modelClass)) {
            if (isIdColumn(f)) {
                continue;
            }
            sql.append(", \"").append(getColumnName(f)).append("\" ").append(getColumnType(f.getType()));
        }
        return sql.append(")").toString();
    }
}
