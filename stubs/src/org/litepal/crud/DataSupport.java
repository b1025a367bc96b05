/*
 * Stand-in for org.litepal.crud.DataSupport of LitePal 1.x (org.litepal.android:core), which no
 * Maven registry serves. Models extend it and are stored in SQLite through
 * org.litepal.tablemanager.Connector: one table per model class (its simple name), one column per
 * supported field (see org.litepal.util.DBUtility), and an id column. Conditions are LitePal's:
 * the first string is the where clause with ? placeholders, the others are its values.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.litepal.tablemanager.Connector;
import org.litepal.util.DBUtility;

public class DataSupport {

    /** Id of the row this object was saved to or read from; 0 while it is not saved. */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or updates its row when it is already saved. */
    public synchronized boolean save() {
        try {
            SQLiteDatabase db = Connector.getDatabase();
            String table = tableOf(getClass());
            ContentValues values = toValues(this);
            if (isSaved()) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insert(table, null, values);
                if (id == -1) {
                    return false;
                }
                setId(this, id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes the saved row of this object; returns the number of rows deleted. */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = Connector.getDatabase().delete(tableOf(getClass()), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public static synchronized ClusterQuery where(String... conditions) {
        ClusterQuery cQuery = new ClusterQuery();
        cQuery.mConditions = conditions;
        return cQuery;
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null);
        }
        List<T> result = new ArrayList<>();
        for (long id : ids) {
            result.addAll(query(modelClass, new String[]{"id = ?", String.valueOf(id)}));
        }
        return result;
    }

    public static synchronized int count(Class<?> modelClass) {
        Cursor cursor = Connector.getDatabase().rawQuery("select count(1) from " + tableOf(modelClass), null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        return Connector.getDatabase().delete(tableOf(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        return Connector.getDatabase().delete(tableOf(modelClass), clause(conditions), args(conditions));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Connector.getDatabase().update(tableOf(modelClass), values, clause(conditions), args(conditions));
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions) {
        List<T> result = new ArrayList<>();
        Cursor cursor = Connector.getDatabase().query(tableOf(modelClass), null, clause(conditions), args(conditions),
                null, null, null);
        try {
            List<Field> fields = DBUtility.getSupportedFields(modelClass);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(DBUtility.isIdColumn(f) ? "id" : DBUtility.getColumnName(f));
                    if (index != -1 && !cursor.isNull(index)) {
                        f.set(model, read(cursor, index, f.getType()));
                    }
                }
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static String tableOf(Class<?> modelClass) {
        return DBUtility.getTableNameByClassName(modelClass.getName());
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * Fields that hold other models or lists of them get no column here and are skipped, where
     * LitePal would store them as associations.
     */
    private static ContentValues toValues(DataSupport model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : DBUtility.getSupportedFields(model.getClass())) {
            if (DBUtility.isIdColumn(f)) {
                continue;
            }
            String column = DBUtility.getColumnName(f);
            Object value = f.get(model);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof Float || value instanceof Double) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, value.toString());
            }
        }
        return values;
    }

    private static void setId(DataSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Field f : DBUtility.getSupportedFields(model.getClass())) {
            if (DBUtility.isIdColumn(f)) {
                Class<?> type = f.getType();
                if (type == int.class || type == Integer.class) {
                    f.set(model, (int) id);
                } else if (type == long.class || type == Long.class) {
                    f.set(model, id);
                }
            }
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return cursor.getString(index);
    }
}
