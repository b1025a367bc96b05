/*
 * Maps ChatList objects to rows of the SQLite table CHAT_LIST through greenDAO's AbstractDao,
 * keyed by a Long held in the _id column. The Properties ordinals, the column order in
 * createTable, the bind indexes in bindValues and the cursor offsets in both readEntity methods
 * all follow one sequence, so column n is bound at index n+1 and read at offset+n. greenDAO calls
 * bindValues before running its insert or update statements, readKey and readEntity while walking
 * query cursors, and updateKeyAfterInsert once SQLite has assigned a row id. createTable and
 * dropTable are static and work on a raw SQLiteDatabase, with no DAO instance needed.
 */
package chatdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** SQL操作类 */
public class ChatListDao extends AbstractDao<ChatList, Long> {

    /**
     * Table name the DAO reports to greenDAO; it has to match the literal 'CHAT_LIST' written into
     * the SQL of createTable and dropTable, or the schema and the DAO would point at different
     * tables.
     */
    public static final String TABLENAME = "CHAT_LIST";

    /** Properties of entity ChatList.*/
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
         * Id is the only one whose key flag is true, and it maps to the _id column rather than an
         * upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Doct_id = new Property(1, String.class, "doct_id", false, "DOCT_ID");
        public final static Property Doct_img = new Property(2, String.class, "doct_img", false, "DOCT_IMG");
        public final static Property Doct_name = new Property(3, String.class, "doct_name", false, "DOCT_NAME");
        public final static Property Qa_info = new Property(4, String.class, "qa_info", false, "QA_INFO");
        public final static Property Qa_datetime = new Property(5, String.class, "qa_datetime", false, "QA_DATETIME");
        public final static Property Free_id = new Property(6, String.class, "free_id", false, "FREE_ID");
        public final static Property Chat_id = new Property(7, String.class, "chat_id", false, "CHAT_ID");
        public final static Property Unread = new Property(8, Integer.class, "unread", false, "UNREAD");
        public final static Property Qa_status = new Property(9, Integer.class, "qa_status", false, "QA_STATUS");
        /**
         * Flag is a Boolean property but lives in an INTEGER column, written as 1 or 0 by
         * bindValues and turned back into a Boolean by readEntity.
         */
        public final static Property Flag = new Property(10, Boolean.class, "flag", false, "FLAG");
        public final static Property Uid = new Property(11, String.class, "uid", false, "UID");
        public final static Property User_img = new Property(12, String.class, "user_img", false, "USER_IMG");
        public final static Property Left_count = new Property(13, String.class, "left_count", false, "LEFT_COUNT");
        public final static Property Last_reply_time = new Property(14, String.class, "last_reply_time", false, "LAST_REPLY_TIME");
        public final static Property Mobile = new Property(15, String.class, "mobile", false, "MOBILE");
        public final static Property Agree = new Property(16, String.class, "agree", false, "AGREE");
        public final static Property Has_alert = new Property(17, String.class, "has_alert", false, "HAS_ALERT");
        public final static Property Pre_speak = new Property(18, String.class, "pre_speak", false, "PRE_SPEAK");
        public final static Property Qa_type = new Property(19, String.class, "qa_type", false, "QA_TYPE");
        public final static Property Qa_money = new Property(20, String.class, "qa_money", false, "QA_MONEY");
        public final static Property Creat_time = new Property(21, String.class, "creat_time", false, "CREAT_TIME");
        public final static Property Last_reply_content = new Property(22, String.class, "last_reply_content", false, "LAST_REPLY_CONTENT");
        public final static Property Last_reply_type = new Property(23, String.class, "last_reply_type", false, "LAST_REPLY_TYPE");
        public final static Property Qa_start_time = new Property(24, String.class, "qa_start_time", false, "QA_START_TIME");
        public final static Property Qa_time_limit = new Property(25, Integer.class, "qa_time_limit", false, "QA_TIME_LIMIT");
    }


    /**
     * Builds the DAO from a DaoConfig alone, passing no DaoSession to the superclass.
     */
    public ChatListDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands the session to AbstractDao.
     */
    public ChatListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'CHAT_LIST'
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite makes it an alias of the rowid, so inserting
        // a row with a NULL id lets SQLite choose the key; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_LIST' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DOCT_ID' TEXT," + // 1: doct_id
                "'DOCT_IMG' TEXT," + // 2: doct_img
                "'DOCT_NAME' TEXT," + // 3: doct_name
                "'QA_INFO' TEXT," + // 4: qa_info
                "'QA_DATETIME' TEXT," + // 5: qa_datetime
                "'FREE_ID' TEXT," + // 6: free_id
                "'CHAT_ID' TEXT," + // 7: chat_id
                "'UNREAD' INTEGER," + // 8: unread
                "'QA_STATUS' INTEGER," + // 9: qa_status
                "'FLAG' INTEGER," + // 10: flag
                "'UID' TEXT," + // 11: uid
                "'USER_IMG' TEXT," + // 12: user_img
                "'LEFT_COUNT' TEXT," + // 13: left_count
                "'LAST_REPLY_TIME' TEXT," + // 14: last_reply_time
                "'MOBILE' TEXT," + // 15: mobile
                "'AGREE' TEXT," + // 16: agree
                "'HAS_ALERT' TEXT," + // 17: has_alert
                "'PRE_SPEAK' TEXT," + // 18: pre_speak
                "'QA_TYPE' TEXT," + // 19: qa_type
                "'QA_MONEY' TEXT," + // 20: qa_money
                "'CREAT_TIME' TEXT," + // 21: creat_time
                "'LAST_REPLY_CONTENT' TEXT," + // 22: last_reply_content
                "'LAST_REPLY_TYPE' TEXT," + // 23: last_reply_type
                "'QA_START_TIME' TEXT," + // 24: qa_start_time
                "'QA_TIME_LIMIT' INTEGER);"); // 25: qa_time_limit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatList entity) {
        // The statement is reused across entities, so clearing first makes every parameter skipped
        // below for a null field bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        // Bind indexes are 1-based and equal the Property ordinal plus one, e.g. Id (ordinal 0)
        // binds at 1 and Qa_time_limit (ordinal 25) at 26; a null id leaves _id NULL so SQLite
        // assigns one on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String doct_id = entity.getDoct_id();
        if (doct_id != null) {
            stmt.bindString(2, doct_id);
        }

        String doct_img = entity.getDoct_img();
        if (doct_img != null) {
            stmt.bindString(3, doct_img);
        }

        String doct_name = entity.getDoct_name();
        if (doct_name != null) {
            stmt.bindString(4, doct_name);
        }

        String qa_info = entity.getQa_info();
        if (qa_info != null) {
            stmt.bindString(5, qa_info);
        }

        String qa_datetime = entity.getQa_datetime();
        if (qa_datetime != null) {
            stmt.bindString(6, qa_datetime);
        }

        String free_id = entity.getFree_id();
        if (free_id != null) {
            stmt.bindString(7, free_id);
        }

        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(8, chat_id);
        }

        // Integer fields widen to long for bindLong; a null Integer is skipped rather than
        // unboxed, since unboxing null would throw NullPointerException.
        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(9, unread);
        }

        Integer qa_status = entity.getQa_status();
        if (qa_status != null) {
            stmt.bindLong(10, qa_status);
        }

        Boolean flag = entity.getFlag();
        if (flag != null) {
            // Writes true as 1 and false as 0; readEntity treats any non-zero value as true, so a
            // 5 stored by other SQL would read back as true.
            stmt.bindLong(11, flag ? 1L: 0L);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(12, uid);
        }

        String user_img = entity.getUser_img();
        if (user_img != null) {
            stmt.bindString(13, user_img);
        }

        String left_count = entity.getLeft_count();
        if (left_count != null) {
            stmt.bindString(14, left_count);
        }

        String last_reply_time = entity.getLast_reply_time();
        if (last_reply_time != null) {
            stmt.bindString(15, last_reply_time);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(16, mobile);
        }

        String agree = entity.getAgree();
        if (agree != null) {
            stmt.bindString(17, agree);
        }

        String has_alert = entity.getHas_alert();
        if (has_alert != null) {
            stmt.bindString(18, has_alert);
        }

        String pre_speak = entity.getPre_speak();
        if (pre_speak != null) {
            stmt.bindString(19, pre_speak);
        }

        String qa_type = entity.getQa_type();
        if (qa_type != null) {
            stmt.bindString(20, qa_type);
        }

        String qa_money = entity.getQa_money();
        if (qa_money != null) {
            stmt.bindString(21, qa_money);
        }

        String creat_time = entity.getCreat_time();
        if (creat_time != null) {
            stmt.bindString(22, creat_time);
        }

        String last_reply_content = entity.getLast_reply_content();
        if (last_reply_content != null) {
            stmt.bindString(23, last_reply_content);
        }

        String last_reply_type = entity.getLast_reply_type();
        if (last_reply_type != null) {
            stmt.bindString(24, last_reply_type);
        }

        String qa_start_time = entity.getQa_start_time();
        if (qa_start_time != null) {
            stmt.bindString(25, qa_start_time);
        }

        Integer qa_time_limit = entity.getQa_time_limit();
        if (qa_time_limit != null) {
            stmt.bindLong(26, qa_time_limit);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row, hence offset+0; checking
        // isNull first keeps a NULL _id as null instead of whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatList readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, e.g. 0 for a plain query
        // on this table, so column n is read at offset+n; the arguments are passed positionally in
        // ordinal order, and reordering them would put values into the wrong fields.
        ChatList entity = new ChatList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doct_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // doct_img
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doct_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // qa_info
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // qa_datetime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // free_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chat_id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // unread
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // qa_status
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // flag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // uid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // user_img
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // left_count
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // last_reply_time
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mobile
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // agree
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // has_alert
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // pre_speak
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // qa_type
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // qa_money
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // creat_time
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // last_reply_content
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // last_reply_type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // qa_start_time
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25) // qa_time_limit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatList entity, int offset) {
        // Refills an existing entity in place using the same column layout as the
        // constructor-based readEntity; every setter runs, so fields whose column is NULL become
        // null rather than keeping their old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDoct_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoct_img(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoct_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQa_info(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQa_datetime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFree_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChat_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnread(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setQa_status(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        // A zero short reads as false, any other value as true and NULL as null, matching the 1 or
        // 0 that bindValues writes.
        entity.setFlag(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setUid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_img(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLeft_count(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLast_reply_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMobile(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAgree(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHas_alert(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPre_speak(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setQa_type(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setQa_money(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreat_time(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLast_reply_content(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLast_reply_type(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setQa_start_time(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setQa_time_limit(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatList entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so getKey returns it afterwards;
        // because _id aliases the rowid, this is the value now stored in _id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatList entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for existing rows, with bindValues
        // supplying the column values.
        return true;
    }
    
}
