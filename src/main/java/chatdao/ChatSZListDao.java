/*
 * Maps ChatSZList objects to rows of one SQLite table through greenDAO's AbstractDao, keyed by the
 * Long id in column _id. Twenty-six properties line up by ordinal with the columns in createTable,
 * with the cursor offsets in both readEntity methods and, plus one, with the statement slots in
 * bindValues, so adding or moving a column means changing all four together. Values are written
 * only when non-null and read back with SQL NULL turned into Java null; the one Boolean field,
 * flag, is stored as an integer 1 or 0.
 */
package chatdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_SZLIST".
 */
public class ChatSZListDao extends AbstractDao<ChatSZList, Long> {

    /**
     * Table name, matching the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_SZLIST";

    /**
     * Properties of entity ChatSZList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key mapped to column _id; true here marks it as the key, and INTEGER PRIMARY KEY
         * makes it the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Group_id = new Property(1, String.class, "group_id", false, "GROUP_ID");
        public final static Property Group_name = new Property(2, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Mark_name = new Property(3, String.class, "mark_name", false, "MARK_NAME");
        public final static Property Follow_info = new Property(4, String.class, "follow_info", false, "FOLLOW_INFO");
        public final static Property Follow_result = new Property(5, String.class, "follow_result", false, "FOLLOW_RESULT");
        /**
         * Is_bind is typed Integer, not Boolean, so it is stored and read as a plain number with
         * no 0/1 conversion.
         */
        public final static Property Is_bind = new Property(6, Integer.class, "is_bind", false, "IS_BIND");
        /**
         * Flag is the only Boolean property; SQLite has no boolean type, so its column is INTEGER
         * and the conversion happens in bindValues and readEntity.
         */
        public final static Property Flag = new Property(7, Boolean.class, "flag", false, "FLAG");
        public final static Property Hospital_id = new Property(8, String.class, "hospital_id", false, "HOSPITAL_ID");
        public final static Property Chat_id = new Property(9, String.class, "chat_id", false, "CHAT_ID");
        public final static Property Last_reply_type = new Property(10, String.class, "last_reply_type", false, "LAST_REPLY_TYPE");
        public final static Property Last_reply_content = new Property(11, String.class, "last_reply_content", false, "LAST_REPLY_CONTENT");
        public final static Property Last_reply_time = new Property(12, String.class, "last_reply_time", false, "LAST_REPLY_TIME");
        public final static Property User_id = new Property(13, String.class, "user_id", false, "USER_ID");
        public final static Property User_name = new Property(14, String.class, "user_name", false, "USER_NAME");
        public final static Property User_img = new Property(15, String.class, "user_img", false, "USER_IMG");
        public final static Property User_mobile = new Property(16, String.class, "user_mobile", false, "USER_MOBILE");
        public final static Property Doct_id = new Property(17, String.class, "doct_id", false, "DOCT_ID");
        public final static Property Doct_name = new Property(18, String.class, "doct_name", false, "DOCT_NAME");
        public final static Property Doct_img = new Property(19, String.class, "doct_img", false, "DOCT_IMG");
        /**
         * Create_time and the other time properties are TEXT, so the database sorts them as
         * strings, not as dates.
         */
        public final static Property Create_time = new Property(20, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Follow_type = new Property(21, String.class, "follow_type", false, "FOLLOW_TYPE");
        public final static Property Qa_hour = new Property(22, String.class, "qa_hour", false, "QA_HOUR");
        public final static Property Qa_start_time = new Property(23, String.class, "qa_start_time", false, "QA_START_TIME");
        /**
         * Qa_status and Unread_num are the two trailing Integer properties, stored as INTEGER
         * columns.
         */
        public final static Property Qa_status = new Property(24, Integer.class, "qa_status", false, "QA_STATUS");
        /**
         * Last ordinal is 25, so there are 26 columns and bindValues fills slots 1 to 26.
         */
        public final static Property Unread_num = new Property(25, Integer.class, "unread_num", false, "UNREAD_NUM");
    }


    public ChatSZListDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the DaoSession on to the base class; nothing in this file reads it.
     */
    public ChatSZListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated create into a no-op; without it, creating an existing
        // table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order and types here must match the Properties ordinals; FLAG is INTEGER because
        // it holds the Boolean as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_SZLIST' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'GROUP_ID' TEXT," + // 1: group_id
                "'GROUP_NAME' TEXT," + // 2: group_name
                "'MARK_NAME' TEXT," + // 3: mark_name
                "'FOLLOW_INFO' TEXT," + // 4: follow_info
                "'FOLLOW_RESULT' TEXT," + // 5: follow_result
                "'IS_BIND' INTEGER," + // 6: is_bind
                "'FLAG' INTEGER," + // 7: flag
                "'HOSPITAL_ID' TEXT," + // 8: hospital_id
                "'CHAT_ID' TEXT," + // 9: chat_id
                "'LAST_REPLY_TYPE' TEXT," + // 10: last_reply_type
                "'LAST_REPLY_CONTENT' TEXT," + // 11: last_reply_content
                "'LAST_REPLY_TIME' TEXT," + // 12: last_reply_time
                "'USER_ID' TEXT," + // 13: user_id
                "'USER_NAME' TEXT," + // 14: user_name
                "'USER_IMG' TEXT," + // 15: user_img
                "'USER_MOBILE' TEXT," + // 16: user_mobile
                "'DOCT_ID' TEXT," + // 17: doct_id
                "'DOCT_NAME' TEXT," + // 18: doct_name
                "'DOCT_IMG' TEXT," + // 19: doct_img
                "'CREATE_TIME' TEXT," + // 20: create_time
                "'FOLLOW_TYPE' TEXT," + // 21: follow_type
                "'QA_HOUR' TEXT," + // 22: qa_hour
                "'QA_START_TIME' TEXT," + // 23: qa_start_time
                "'QA_STATUS' INTEGER," + // 24: qa_status
                "'UNREAD_NUM' INTEGER);"); // 25: unread_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws SQLException from
        // execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_SZLIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatSZList entity) {
        // The compiled statement is reused across entities and null fields are skipped below, so
        // clearing first is what makes those slots NULL; without it a row with a null hospital_id
        // written after one with a value would inherit that value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so on insert SQLite assigns the next row id, which
        // updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // From here each field goes to the slot equal to its ordinal plus one, for example
        // group_id at ordinal 1 into slot 2.
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(2, group_id);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(3, group_name);
        }
 
        String mark_name = entity.getMark_name();
        if (mark_name != null) {
            stmt.bindString(4, mark_name);
        }
 
        String follow_info = entity.getFollow_info();
        if (follow_info != null) {
            stmt.bindString(5, follow_info);
        }
 
        String follow_result = entity.getFollow_result();
        if (follow_result != null) {
            stmt.bindString(6, follow_result);
        }
 
        // Integer values are widened to long for bindLong; a null is skipped and stays NULL, not
        // 0.
        Integer is_bind = entity.getIs_bind();
        if (is_bind != null) {
            stmt.bindLong(7, is_bind);
        }
 
        Boolean flag = entity.getFlag();
        if (flag != null) {
            // Boolean is written as 1 for true and 0 for false; null stays NULL, giving three
            // possible stored states.
            stmt.bindLong(8, flag ? 1L: 0L);
        }
 
        String hospital_id = entity.getHospital_id();
        if (hospital_id != null) {
            stmt.bindString(9, hospital_id);
        }
 
        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(10, chat_id);
        }
 
        String last_reply_type = entity.getLast_reply_type();
        if (last_reply_type != null) {
            stmt.bindString(11, last_reply_type);
        }
 
        String last_reply_content = entity.getLast_reply_content();
        if (last_reply_content != null) {
            stmt.bindString(12, last_reply_content);
        }
 
        String last_reply_time = entity.getLast_reply_time();
        if (last_reply_time != null) {
            stmt.bindString(13, last_reply_time);
        }
 
        // user_id at ordinal 13 goes to slot 14; the user and doctor fields below keep the same
        // offset of one.
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(14, user_id);
        }
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(15, user_name);
        }
 
        String user_img = entity.getUser_img();
        if (user_img != null) {
            stmt.bindString(16, user_img);
        }
 
        // user_mobile is bound as given; no formatting or masking happens here.
        String user_mobile = entity.getUser_mobile();
        if (user_mobile != null) {
            stmt.bindString(17, user_mobile);
        }
 
        String doct_id = entity.getDoct_id();
        if (doct_id != null) {
            stmt.bindString(18, doct_id);
        }
 
        String doct_name = entity.getDoct_name();
        if (doct_name != null) {
            stmt.bindString(19, doct_name);
        }
 
        // doct_img at ordinal 19 goes to slot 20, as the offset-of-one rule gives.
        String doct_img = entity.getDoct_img();
        if (doct_img != null) {
            stmt.bindString(20, doct_img);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(21, create_time);
        }
 
        String follow_type = entity.getFollow_type();
        if (follow_type != null) {
            stmt.bindString(22, follow_type);
        }
 
        String qa_hour = entity.getQa_hour();
        if (qa_hour != null) {
            stmt.bindString(23, qa_hour);
        }
 
        // Start time goes in as text exactly as held on the entity; nothing here checks its
        // format.
        String qa_start_time = entity.getQa_start_time();
        if (qa_start_time != null) {
            stmt.bindString(24, qa_start_time);
        }
 
        Integer qa_status = entity.getQa_status();
        if (qa_status != null) {
            stmt.bindLong(25, qa_status);
        }
 
        Integer unread_num = entity.getUnread_num();
        if (unread_num != null) {
            // Last slot, 26, matches unread_num's ordinal 25.
            stmt.bindLong(26, unread_num);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key is the first column of the row's range; offset lets this read a row whose columns
        // start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatSZList readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing columns offset to offset+25 positionally, so this order
        // must match the ChatSZList constructor's parameter order; each SQL NULL becomes Java null
        // rather than 0, false or empty text.
        ChatSZList entity = new ChatSZList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mark_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // follow_info
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // follow_result
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // is_bind
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // flag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hospital_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chat_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // last_reply_type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // last_reply_content
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // last_reply_time
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // user_name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // user_img
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // user_mobile
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // doct_id
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // doct_name
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // doct_img
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // create_time
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // follow_type
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // qa_hour
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // qa_start_time
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // qa_status
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25) // unread_num
        );
        // Returns a new object on each call; the cursor position is not moved here.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatSZList entity, int offset) {
        // Refills an existing object in place using the same column mapping as the constructor
        // form, so both methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMark_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFollow_info(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollow_result(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // is_bind comes back as a plain Integer with no Boolean conversion, unlike flag on the
        // next line.
        entity.setIs_bind(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Flag is read with getShort and compared to 0, so any nonzero stored value, not just 1,
        // comes back true; for example 2 reads as true and 0 as false.
        entity.setFlag(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setHospital_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // chat_id at offset 9 must line up with Chat_id's ordinal 9 and slot 10 in bindValues.
        entity.setChat_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLast_reply_type(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLast_reply_content(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLast_reply_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUser_img(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUser_mobile(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDoct_id(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDoct_name(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDoct_img(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreate_time(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFollow_type(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setQa_hour(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setQa_start_time(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setQa_status(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // NULL in the last column gives a null unread_num; callers unboxing it must check first.
        entity.setUnread_num(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatSZList entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so later updates or deletes of this same
        // object hit that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatSZList entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets update calls rewrite existing rows of this table.
        return true;
    }
    
}
