/*
 * Stand-in for org.litepal.tablemanager.Connector of LitePal 1.x (org.litepal.android:core), which
 * no Maven registry serves. Opens the database that assets/litepal.xml names (dbname, version) and
 * creates a table for each class of its <list>, as LitePal does on first use.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.util.DBUtility;
import org.xmlpull.v1.XmlPullParser;

public class Connector {

    private static SQLiteOpenHelper mLitePalHelper;

    public synchronized static SQLiteDatabase getWritableDatabase() {
        return buildConnection().getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    private static SQLiteOpenHelper buildConnection() {
        if (mLitePalHelper == null) {
            Context context = LitePalApplication.getContext();
            String dbName = "litepal.db";
            int version = 1;
            final List<String> classNames = new ArrayList<>();
            try {
                InputStream in = context.getAssets().open("litepal.xml");
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    // A cases tag is ignored here; LitePal reads it to keep, upper-case or
                    // lower-case table and column names.
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        classNames.add(parser.getAttributeValue(null, "class"));
                    }
                }
                in.close();
            } catch (Exception e) {
                throw new RuntimeException("can not parse the litepal.xml, check if it's in correct format", e);
            }
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            mLitePalHelper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db, classNames);
                }

                // Only creates missing tables; LitePal's upgrade also adds new columns to existing
                // tables and drops removed ones.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    createTables(db, classNames);
                }
            };
        }
        return mLitePalHelper;
    }

    private static void createTables(SQLiteDatabase db, List<String> classNames) {
        for (String className : classNames) {
            // A listed class that is not in the build gets no table.
            try {
                db.execSQL(DBUtility.getCreateTableSQL(Class.forName(className)));
            } catch (ClassNotFoundException e) {
                // LitePal throws a DatabaseGenerateException with this message instead of logging
                // it.
                android.util.Log.w("LitePal", "can not find a class named " + className);
            }
        }
    }
}
