/*
 * Maps HospitalSelectHistory objects to rows of one four-column SQLite table for the greenDAO base
 * class, which calls these hooks. createTable and dropTable manage the schema. bindValues writes
 * an entity into a prepared statement by bind index, readKey and readEntity read it back from a
 * cursor by column offset, and updateKeyAfterInsert copies the new row id into the entity. The
 * column order in createTable, the Property ordinals, the bind indexes and the cursor offsets must
 * all agree, so a column added in one place must be added in all four.
 */
package cn.velrenex.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import chatdao.DaoSession;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HOSPITAL_SELECT_HISTORY".
 */
public class HospitalSelectHistoryDao extends AbstractDao<HospitalSelectHistory, Long> {

    public static final String TABLENAME = "HOSPITAL_SELECT_HISTORY";

    /**
     * Properties of entity HospitalSelectHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: the bind index is ordinal + 1 and the cursor offset
         * is offset + ordinal. For example, Hospital_name has ordinal 2, so it binds at 3 and
         * reads at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Hospital_id = new Property(1, String.class, "hospital_id", false, "HOSPITAL_ID");
        public final static Property Hospital_name = new Property(2, String.class, "hospital_name", false, "HOSPITAL_NAME");
        public final static Property Select_time = new Property(3, Long.class, "select_time", false, "SELECT_TIME");
    }


    public HospitalSelectHistoryDao(DaoConfig config) {
        super(config);
    }

    public HospitalSelectHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'HOSPITAL_SELECT_HISTORY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HOSPITAL_ID' TEXT," + // 1: hospital_id
                "'HOSPITAL_NAME' TEXT," + // 2: hospital_name
                "'SELECT_TIME' INTEGER);"); // 3: select_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOSPITAL_SELECT_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HospitalSelectHistory entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // first leaves every skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the INTEGER PRIMARY KEY column gets a new rowid
        // from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hospital_id = entity.getHospital_id();
        if (hospital_id != null) {
            stmt.bindString(2, hospital_id);
        }
 
        String hospital_name = entity.getHospital_name();
        if (hospital_name != null) {
            stmt.bindString(3, hospital_name);
        }
 
        Long select_time = entity.getSelect_time();
        if (select_time != null) {
            stmt.bindLong(4, select_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HospitalSelectHistory readEntity(Cursor cursor, int offset) {
        // Each column is read at offset + ordinal, so the code also works when this table's
        // columns do not start at cursor index 0. Every column is checked with isNull first, so a
        // NULL stays null instead of becoming a number or a string.
        HospitalSelectHistory entity = new HospitalSelectHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hospital_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hospital_name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // select_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HospitalSelectHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHospital_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHospital_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelect_time(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HospitalSelectHistory entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete of the same object finds
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HospitalSelectHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
