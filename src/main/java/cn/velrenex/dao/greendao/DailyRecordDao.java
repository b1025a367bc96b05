/*
 * greenDAO DAO that maps DailyRecord to the DAILY_RECORD SQLite table. Properties names the 18
 * columns with their positions, createTable and dropTable manage the schema, and the overrides
 * move values between entity fields and statement or cursor columns. The column index ties these
 * together: for each column, its Property ordinal n, its position n in CREATE TABLE, bind slot n+1
 * in bindValues and cursor offset+n in both readEntity methods must agree. A new column therefore
 * has to be added at the same place in every one of them. Every column except _id is nullable and
 * maps to a boxed type, so null passes through in both directions.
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
 * DAO for table "DAILY_RECORD".
 */
public class DailyRecordDao extends AbstractDao<DailyRecord, Long> {

    /**
     * Table name exposed by the DAO. The SQL below repeats it literally, so renaming the table
     * means changing both.
     */
    public static final String TABLENAME = "DAILY_RECORD";

    /**
     * Properties of entity DailyRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (the true argument) and maps to the "_id"
         * column. Its ordinal 0 matches bind slot 1 and cursor offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Record_id = new Property(1, String.class, "record_id", false, "RECORD_ID");
        public final static Property Server_id = new Property(2, String.class, "server_id", false, "SERVER_ID");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property Val = new Property(4, String.class, "val", false, "VAL");
        public final static Property Record_date = new Property(5, String.class, "record_date", false, "RECORD_DATE");
        /**
         * QueryBuilder uses the column name given here directly, so it must stay spelled exactly
         * as in CREATE TABLE.
         */
        public final static Property Year_mouth = new Property(6, String.class, "year_mouth", false, "YEAR_MOUTH");
        public final static Property Sj_date = new Property(7, Long.class, "sj_date", false, "SJ_DATE");
        public final static Property Val_id = new Property(8, String.class, "val_id", false, "VAL_ID");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        /**
         * INDEX is an SQL keyword; the single quotes around every column name in CREATE TABLE let
         * SQLite accept it as a column.
         */
        public final static Property Index = new Property(10, Integer.class, "index", false, "INDEX");
        public final static Property Imgs = new Property(11, String.class, "imgs", false, "IMGS");
        public final static Property Date = new Property(12, String.class, "date", false, "DATE");
        public final static Property Operation = new Property(13, Integer.class, "operation", false, "OPERATION");
        public final static Property Lh = new Property(14, Integer.class, "lh", false, "LH");
        public final static Property Local_imgs = new Property(15, String.class, "local_imgs", false, "LOCAL_IMGS");
        public final static Property Paper_value = new Property(16, String.class, "paper_value", false, "PAPER_VALUE");
        public final static Property Hide = new Property(17, Integer.class, "hide", false, "HIDE");
    }


    public DailyRecordDao(DaoConfig config) {
        super(config);
    }

    public DailyRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY makes _id SQLite's rowid alias, so inserting with a null id
        // lets SQLite assign the key. The other columns have no constraints and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DAILY_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'RECORD_ID' TEXT," + // 1: record_id
                "'SERVER_ID' TEXT," + // 2: server_id
                "'USER_ID' TEXT," + // 3: user_id
                "'VAL' TEXT," + // 4: val
                "'RECORD_DATE' TEXT," + // 5: record_date
                "'YEAR_MOUTH' TEXT," + // 6: year_mouth
                "'SJ_DATE' INTEGER," + // 7: sj_date
                "'VAL_ID' TEXT," + // 8: val_id
                "'TYPE' INTEGER," + // 9: type
                "'INDEX' INTEGER," + // 10: index
                "'IMGS' TEXT," + // 11: imgs
                "'DATE' TEXT," + // 12: date
                "'OPERATION' INTEGER," + // 13: operation
                "'LH' INTEGER," + // 14: lh
                "'LOCAL_IMGS' TEXT," + // 15: local_imgs
                "'PAPER_VALUE' TEXT," + // 16: paper_value
                "'HIDE' INTEGER);"); // 17: hide
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; with true, it does nothing.
        // Dropping the table deletes all stored rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DAILY_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DailyRecord entity) {
        // The statement may have been used for an earlier entity, and null fields below are
        // skipped rather than bound. Without clearing first, a null field would keep the previous
        // entity's value; clearing leaves it NULL.
        stmt.clearBindings();
 
        // Slots are 1-based, so ordinal 0 binds to slot 1. A null id leaves slot 1 NULL, which
        // lets SQLite assign the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String record_id = entity.getRecord_id();
        if (record_id != null) {
            stmt.bindString(2, record_id);
        }
 
        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(3, server_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }
 
        String val = entity.getVal();
        if (val != null) {
            stmt.bindString(5, val);
        }
 
        String record_date = entity.getRecord_date();
        if (record_date != null) {
            stmt.bindString(6, record_date);
        }
 
        String year_mouth = entity.getYear_mouth();
        if (year_mouth != null) {
            stmt.bindString(7, year_mouth);
        }
 
        // The null check comes before binding because unboxing a null Long would throw. Long and
        // Integer fields both go through bindLong, since SQLite stores them in the same INTEGER
        // type.
        Long sj_date = entity.getSj_date();
        if (sj_date != null) {
            stmt.bindLong(8, sj_date);
        }
 
        String val_id = entity.getVal_id();
        if (val_id != null) {
            stmt.bindString(9, val_id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(10, type);
        }
 
        Integer index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(11, index);
        }
 
        String imgs = entity.getImgs();
        if (imgs != null) {
            stmt.bindString(12, imgs);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(13, date);
        }
 
        Integer operation = entity.getOperation();
        if (operation != null) {
            stmt.bindLong(14, operation);
        }
 
        Integer lh = entity.getLh();
        if (lh != null) {
            stmt.bindLong(15, lh);
        }
 
        String local_imgs = entity.getLocal_imgs();
        if (local_imgs != null) {
            stmt.bindString(16, local_imgs);
        }
 
        String paper_value = entity.getPaper_value();
        if (paper_value != null) {
            stmt.bindString(17, paper_value);
        }
 
        // Slot 18 is the last and matches the 18 columns. A new column would need slot 19 here and
        // offset + 18 in both readEntity methods.
        Integer hide = entity.getHide();
        if (hide != null) {
            stmt.bindLong(18, hide);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every read. With offset 5, _id comes from cursor column 5 and hide from
        // column 22.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DailyRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity through DailyRecord's all-fields constructor, whose parameter order
        // must equal the column order used here. Each isNull check keeps SQL NULL as Java null,
        // because getLong or getInt on a NULL column would otherwise yield 0.
        DailyRecord entity = new DailyRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // record_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // server_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // val
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // record_date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // year_mouth
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // sj_date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // val_id
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // index
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imgs
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // date
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // operation
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // lh
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // local_imgs
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // paper_value
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17) // hide
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DailyRecord entity, int offset) {
        // Overwrites an existing entity in place, using the same offset mapping as the
        // constructor-based readEntity, so the two methods must change together. A field whose
        // column is NULL is set to null rather than left unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecord_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServer_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVal(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecord_date(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYear_mouth(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSj_date(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVal_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIndex(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setImgs(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOperation(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setLh(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLocal_imgs(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPaper_value(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHide(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DailyRecord entity, long rowId) {
        // After an insert, copies the SQLite rowid into the entity. An entity inserted with a null
        // id then holds its new key, so later updates and deletes by key find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DailyRecord entity) {
        // A null entity yields a null key, and so does an entity whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because DailyRecord objects can be changed after creation:
        // updateKeyAfterInsert and the in-place readEntity both call its setters.
        return true;
    }
    
}
