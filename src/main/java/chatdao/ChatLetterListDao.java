/*
 * Maps ChatLetterList objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by
 * the Long id in column _id. Each Properties entry's ordinal is the column index used by
 * createTable and the cursor reads, and that index plus one is the statement slot in bindValues,
 * so all four places must change together. On insert the base class binds the values, runs the
 * statement and passes the new row id to updateKeyAfterInsert, which stores it on the entity.
 */
package chatdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_LETTER_LIST".
 */
public class ChatLetterListDao extends AbstractDao<ChatLetterList, Long> {

    /**
     * Table name, the same text quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_LETTER_LIST";

    /**
     * Properties of entity ChatLetterList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property: the true flag marks it as primary key and maps it to column _id, which
         * INTEGER PRIMARY KEY makes the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chat_id = new Property(1, String.class, "chat_id", false, "CHAT_ID");
        public final static Property Last_reply_content = new Property(2, String.class, "last_reply_content", false, "LAST_REPLY_CONTENT");
        public final static Property Last_reply_time = new Property(3, String.class, "last_reply_time", false, "LAST_REPLY_TIME");
        public final static Property Last_reply_type = new Property(4, String.class, "last_reply_type", false, "LAST_REPLY_TYPE");
        public final static Property Sender_id = new Property(5, String.class, "sender_id", false, "SENDER_ID");
        public final static Property Sender_name = new Property(6, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Sender_img = new Property(7, String.class, "sender_img", false, "SENDER_IMG");
        public final static Property Receiver_id = new Property(8, String.class, "receiver_id", false, "RECEIVER_ID");
        public final static Property Receiver_name = new Property(9, String.class, "receiver_name", false, "RECEIVER_NAME");
        public final static Property Receiver_img = new Property(10, String.class, "receiver_img", false, "RECEIVER_IMG");
        public final static Property Tag = new Property(11, String.class, "tag", false, "TAG");
        /**
         * Last ordinal is 12, so there are 13 columns and bindValues uses slots 1 to 13.
         */
        public final static Property Unread_num = new Property(12, Integer.class, "unread_num", false, "UNREAD_NUM");
    }


    public ChatLetterListDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the DaoSession to the base class; nothing in this file reads it.
     */
    public ChatLetterListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_LETTER_LIST' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHAT_ID' TEXT," + // 1: chat_id
                "'LAST_REPLY_CONTENT' TEXT," + // 2: last_reply_content
                "'LAST_REPLY_TIME' TEXT," + // 3: last_reply_time
                "'LAST_REPLY_TYPE' TEXT," + // 4: last_reply_type
                "'SENDER_ID' TEXT," + // 5: sender_id
                "'SENDER_NAME' TEXT," + // 6: sender_name
                "'SENDER_IMG' TEXT," + // 7: sender_img
                "'RECEIVER_ID' TEXT," + // 8: receiver_id
                "'RECEIVER_NAME' TEXT," + // 9: receiver_name
                "'RECEIVER_IMG' TEXT," + // 10: receiver_img
                "'TAG' TEXT," + // 11: tag
                "'UNREAD_NUM' INTEGER);"); // 12: unread_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_LETTER_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatLetterList entity) {
        // The statement is reused between entities, and null fields are skipped below; clearing
        // first makes every skipped slot NULL. Without it, writing a row with tag null right after
        // one with tag "6" would store "6" again.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite picks a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String field follows the same pattern: its slot is its ordinal plus one, here
        // chat_id at ordinal 1 goes to slot 2.
        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(2, chat_id);
        }
 
        String last_reply_content = entity.getLast_reply_content();
        if (last_reply_content != null) {
            stmt.bindString(3, last_reply_content);
        }
 
        String last_reply_time = entity.getLast_reply_time();
        if (last_reply_time != null) {
            stmt.bindString(4, last_reply_time);
        }
 
        String last_reply_type = entity.getLast_reply_type();
        if (last_reply_type != null) {
            stmt.bindString(5, last_reply_type);
        }
 
        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(6, sender_id);
        }
 
        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(7, sender_name);
        }
 
        String sender_img = entity.getSender_img();
        if (sender_img != null) {
            stmt.bindString(8, sender_img);
        }
 
        String receiver_id = entity.getReceiver_id();
        if (receiver_id != null) {
            stmt.bindString(9, receiver_id);
        }
 
        String receiver_name = entity.getReceiver_name();
        if (receiver_name != null) {
            stmt.bindString(10, receiver_name);
        }
 
        String receiver_img = entity.getReceiver_img();
        if (receiver_img != null) {
            stmt.bindString(11, receiver_img);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }
 
        // The Integer is widened to long for bindLong; null leaves the column NULL rather than 0.
        Integer unread_num = entity.getUnread_num();
        if (unread_num != null) {
            stmt.bindLong(13, unread_num);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key sits at the first column of the row's range; offset lets the same code read rows
        // whose columns start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatLetterList readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset+12, mapping each SQL NULL to Java null
        // so absent values are not turned into 0 or empty text; the two list flags start false.
        ChatLetterList entity = new ChatLetterList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chat_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // last_reply_content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // last_reply_time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // last_reply_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sender_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sender_name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sender_img
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receiver_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receiver_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receiver_img
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tag
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // unread_num
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatLetterList entity, int offset) {
        // Refills an existing object in place with the same column mapping; isChecked and isShow
        // are not touched, so they keep their values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChat_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLast_reply_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLast_reply_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLast_reply_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSender_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSender_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSender_img(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiver_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiver_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceiver_img(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUnread_num(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatLetterList entity, long rowId) {
        // Writes the row id SQLite assigned back to the entity, so a later update or delete of the
        // same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatLetterList entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets update calls rewrite rows of this entity type.
        return true;
    }
    
}
