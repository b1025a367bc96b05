/*
 * Maps MedicalRecord objects to a thirteen-column SQLite table for the greenDAO base class, which
 * drives these hooks for inserts, updates, loads and key lookups. Every column except _id is
 * nullable text or integer, and a null field is stored as SQL NULL and read back as null. The
 * schema order in createTable, the Property ordinals, the bind indexes (ordinal + 1) and the
 * cursor offsets (offset + ordinal) are four copies of one list and must be changed together.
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
 * DAO for table "MEDICAL_RECORD".
 */
public class MedicalRecordDao extends AbstractDao<MedicalRecord, Long> {

    /**
     * Same name as in the CREATE and DROP statements below, so all of them must be changed
     * together.
     */
    public static final String TABLENAME = "MEDICAL_RECORD";

    /**
     * Properties of entity MedicalRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 are the column positions. For example, Local_second has ordinal 11, so
         * it is bound at index 12 and read at offset + 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Server_id = new Property(1, String.class, "server_id", false, "SERVER_ID");
        public final static Property Opt_name = new Property(2, String.class, "opt_name", false, "OPT_NAME");
        public final static Property Opt_id = new Property(3, String.class, "opt_id", false, "OPT_ID");
        public final static Property Opt_date = new Property(4, String.class, "opt_date", false, "OPT_DATE");
        public final static Property Hospital = new Property(5, String.class, "hospital", false, "HOSPITAL");
        public final static Property Opt_type = new Property(6, String.class, "opt_type", false, "OPT_TYPE");
        public final static Property Result_info = new Property(7, String.class, "result_info", false, "RESULT_INFO");
        public final static Property Result_imgs = new Property(8, String.class, "result_imgs", false, "RESULT_IMGS");
        public final static Property Opt_other = new Property(9, String.class, "opt_other", false, "OPT_OTHER");
        public final static Property Local_imgs = new Property(10, String.class, "local_imgs", false, "LOCAL_IMGS");
        public final static Property Local_second = new Property(11, Long.class, "local_second", false, "LOCAL_SECOND");
        /**
         * An Integer field kept in an INTEGER column: it is widened to long when bound and
         * narrowed back with getInt when read.
         */
        public final static Property Local_operation = new Property(12, Integer.class, "local_operation", false, "LOCAL_OPERATION");
    }


    public MedicalRecordDao(DaoConfig config) {
        super(config);
    }

    public MedicalRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if MEDICAL_RECORD already
        // exists, so pass true when the table may already be there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MEDICAL_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERVER_ID' TEXT," + // 1: server_id
                "'OPT_NAME' TEXT," + // 2: opt_name
                "'OPT_ID' TEXT," + // 3: opt_id
                "'OPT_DATE' TEXT," + // 4: opt_date
                "'HOSPITAL' TEXT," + // 5: hospital
                "'OPT_TYPE' TEXT," + // 6: opt_type
                "'RESULT_INFO' TEXT," + // 7: result_info
                "'RESULT_IMGS' TEXT," + // 8: result_imgs
                "'OPT_OTHER' TEXT," + // 9: opt_other
                "'LOCAL_IMGS' TEXT," + // 10: local_imgs
                "'LOCAL_SECOND' INTEGER," + // 11: local_second
                "'LOCAL_OPERATION' INTEGER);"); // 12: local_operation
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MEDICAL_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MedicalRecord entity) {
        // Clearing is needed because the statement is reused and each null field below is skipped
        // rather than bound. Without it, a skipped parameter would keep the value from the
        // previously bound record.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound lets SQLite assign the INTEGER PRIMARY KEY on insert, and
        // updateKeyAfterInsert then stores that rowid back on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String server_id = entity.getServer_id();
        if (server_id != null) {
            stmt.bindString(2, server_id);
        }
 
        String opt_name = entity.getOpt_name();
        if (opt_name != null) {
            stmt.bindString(3, opt_name);
        }
 
        String opt_id = entity.getOpt_id();
        if (opt_id != null) {
            stmt.bindString(4, opt_id);
        }
 
        String opt_date = entity.getOpt_date();
        if (opt_date != null) {
            stmt.bindString(5, opt_date);
        }
 
        String hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(6, hospital);
        }
 
        String opt_type = entity.getOpt_type();
        if (opt_type != null) {
            stmt.bindString(7, opt_type);
        }
 
        String result_info = entity.getResult_info();
        if (result_info != null) {
            stmt.bindString(8, result_info);
        }
 
        String result_imgs = entity.getResult_imgs();
        if (result_imgs != null) {
            stmt.bindString(9, result_imgs);
        }
 
        String opt_other = entity.getOpt_other();
        if (opt_other != null) {
            stmt.bindString(10, opt_other);
        }
 
        String local_imgs = entity.getLocal_imgs();
        if (local_imgs != null) {
            stmt.bindString(11, local_imgs);
        }
 
        Long local_second = entity.getLocal_second();
        if (local_second != null) {
            // Long and Integer fields are both bound with bindLong, matching the INTEGER column
            // types.
            stmt.bindLong(12, local_second);
        }
 
        Integer local_operation = entity.getLocal_operation();
        if (local_operation != null) {
            stmt.bindLong(13, local_operation);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset + 0; a NULL there yields a null key rather than a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MedicalRecord readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the thirteen-argument constructor, so the argument order
        // must match the column order exactly. Each column is tested with isNull first, so NULL
        // stays null instead of becoming a number or a string.
        MedicalRecord entity = new MedicalRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // server_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // opt_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // opt_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // opt_date
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // hospital
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // opt_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // result_info
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // result_imgs
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // opt_other
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // local_imgs
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // local_second
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // local_operation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MedicalRecord entity, int offset) {
        // Refills an existing object in place with the same column mapping. It overwrites every
        // field, setting a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServer_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpt_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpt_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpt_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHospital(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpt_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResult_info(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResult_imgs(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOpt_other(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocal_imgs(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocal_second(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setLocal_operation(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MedicalRecord entity, long rowId) {
        // rowId is the value SQLite returned for the insert, and storing it makes the entity's key
        // match its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MedicalRecord entity) {
        // A null entity yields a null key instead of throwing.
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
