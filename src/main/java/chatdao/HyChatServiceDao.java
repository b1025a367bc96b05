/*
 * Maps HyChatService to a seven-column SQLite table for greenDAO. The Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes in bindValues and the cursor positions in
 * both readEntity methods all follow the same sequence. Adding or moving a field therefore means
 * changing all four together. Writes go from entity to statement through bindValues, reads go from
 * cursor to entity, and after an insert the new row id is written back into the entity.
 */
package chatdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HY_CHAT_SERVICE".
 */
public class HyChatServiceDao extends AbstractDao<HyChatService, Long> {

    public static final String TABLENAME = "HY_CHAT_SERVICE";

    /**
     * Properties of entity HyChatService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, mapped to the _id column; the other ordinals match the
         * cursor offsets used in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Service_id = new Property(1, String.class, "service_id", false, "SERVICE_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Img = new Property(3, String.class, "img", false, "IMG");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Sender_id = new Property(5, String.class, "sender_id", false, "SENDER_ID");
        public final static Property Create_time = new Property(6, Long.class, "create_time", false, "CREATE_TIME");
    }


    public HyChatServiceDao(DaoConfig config) {
        super(config);
    }

    public HyChatServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is typed INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one
        // when the bound id is NULL; the other columns accept NULL freely.
        db.execSQL("CREATE TABLE " + constraint + "'HY_CHAT_SERVICE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SERVICE_ID' TEXT," + // 1: service_id
                "'TYPE' INTEGER," + // 2: type
                "'IMG' TEXT," + // 3: img
                "'CONTENT' TEXT," + // 4: content
                "'SENDER_ID' TEXT," + // 5: sender_id
                "'CREATE_TIME' INTEGER);"); // 6: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HY_CHAT_SERVICE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HyChatService entity) {
        // The compiled statement is reused, so previous bindings are cleared first; any field
        // skipped below for being null then goes in as NULL, not as the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String service_id = entity.getService_id();
        if (service_id != null) {
            stmt.bindString(2, service_id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer unboxes and widens to long for bindLong, and SQLite stores it in the
            // INTEGER column.
            stmt.bindLong(3, type);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(4, img);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
 
        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(6, sender_id);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            // Bind index is ordinal plus one: create_time has ordinal 6 and binds at 7.
            stmt.bindLong(7, create_time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HyChatService readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull so that NULL columns become null fields instead of
        // relying on what getLong or getInt return for NULL. With offset 0 the seven values come
        // from columns 0 to 6.
        HyChatService entity = new HyChatService( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // service_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sender_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // create_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HyChatService entity, int offset) {
        // Overwrites every field of an existing instance in place, which is what lets a refresh
        // keep the same object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setService_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSender_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HyChatService entity, long rowId) {
        // The rowid from the insert becomes the entity's id; a first insert into an empty table
        // gets 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HyChatService entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true because every field has a setter, which lets readEntity refill an existing
        // instance.
        return true;
    }
    
}
