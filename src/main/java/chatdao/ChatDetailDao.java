/*
 * Maps ChatDetail objects to rows of a SQLite table through the greenDAO AbstractDao base, keyed
 * by a nullable Long id. Four places follow one fixed order of 26 columns: the Properties
 * ordinals, the column list in createTable, the bind indexes in bindValues and the cursor offsets
 * in both readEntity methods. Adding, removing or reordering a field therefore means changing all
 * four together. Writes go through bindValues, which leaves null fields unbound so they are stored
 * as SQL NULL. Reads build or refresh an entity from one cursor row, turning SQL NULL back into
 * Java null. After an insert the base class calls updateKeyAfterInsert, which copies the row id
 * into the entity.
 */
package chatdao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT_DETAIL".
 */
public class ChatDetailDao extends AbstractDao<ChatDetail, Long> {

    /**
     * Must agree with the quoted literal in createTable and dropTable, which spell the name out
     * instead of using this constant.
     */
    public static final String TABLENAME = "CHAT_DETAIL";

    /**
     * Properties of entity ChatDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and the amount readEntity adds
         * to the cursor offset; the bind index is one more. Only Id is flagged as the key, and it
         * maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chat_id = new Property(1, String.class, "chat_id", false, "CHAT_ID");
        public final static Property Chat_type = new Property(2, Integer.class, "chat_type", false, "CHAT_TYPE");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property Voice = new Property(6, String.class, "voice", false, "VOICE");
        public final static Property Voice_length = new Property(7, Integer.class, "voice_length", false, "VOICE_LENGTH");
        public final static Property Unread = new Property(8, Integer.class, "unread", false, "UNREAD");
        public final static Property Sender_id = new Property(9, String.class, "sender_id", false, "SENDER_ID");
        public final static Property Sender_name = new Property(10, String.class, "sender_name", false, "SENDER_NAME");
        public final static Property Sender_img = new Property(11, String.class, "sender_img", false, "SENDER_IMG");
        public final static Property Receiver_id = new Property(12, String.class, "receiver_id", false, "RECEIVER_ID");
        public final static Property Receiver_name = new Property(13, String.class, "receiver_name", false, "RECEIVER_NAME");
        public final static Property Receiver_img = new Property(14, String.class, "receiver_img", false, "RECEIVER_IMG");
        public final static Property Create_time = new Property(15, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Left_count = new Property(16, String.class, "left_count", false, "LEFT_COUNT");
        public final static Property Questionnaire = new Property(17, String.class, "questionnaire", false, "QUESTIONNAIRE");
        public final static Property Qa_start_time = new Property(18, String.class, "qa_start_time", false, "QA_START_TIME");
        public final static Property Extra = new Property(19, String.class, "extra", false, "EXTRA");
        public final static Property Report_id = new Property(20, String.class, "report_id", false, "REPORT_ID");
        public final static Property Report_url = new Property(21, String.class, "report_url", false, "REPORT_URL");
        public final static Property Art_img = new Property(22, String.class, "art_img", false, "ART_IMG");
        public final static Property Art_title = new Property(23, String.class, "art_title", false, "ART_TITLE");
        public final static Property Art_content = new Property(24, String.class, "art_content", false, "ART_CONTENT");
        public final static Property Art_url = new Property(25, String.class, "art_url", false, "ART_URL");
    };


    /**
     * Builds the DAO without a DaoSession; the base class keeps the config, which carries the
     * database and table information.
     */
    public ChatDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above, but also hands the owning session to the base class.
     */
    public ChatDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, the call succeeds on a database that already has the table; with false,
        // creating an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The '_id' INTEGER PRIMARY KEY column is an alias for SQLite's rowid, so an insert with
        // no id bound gets the next id from SQLite. No column is NOT NULL, so every field may be
        // stored as null.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CHAT_ID' TEXT," + // 1: chat_id
                "'CHAT_TYPE' INTEGER," + // 2: chat_type
                "'TYPE' INTEGER," + // 3: type
                "'CONTENT' TEXT," + // 4: content
                "'IMG' TEXT," + // 5: img
                "'VOICE' TEXT," + // 6: voice
                "'VOICE_LENGTH' INTEGER," + // 7: voice_length
                "'UNREAD' INTEGER," + // 8: unread
                "'SENDER_ID' TEXT," + // 9: sender_id
                "'SENDER_NAME' TEXT," + // 10: sender_name
                "'SENDER_IMG' TEXT," + // 11: sender_img
                "'RECEIVER_ID' TEXT," + // 12: receiver_id
                "'RECEIVER_NAME' TEXT," + // 13: receiver_name
                "'RECEIVER_IMG' TEXT," + // 14: receiver_img
                "'CREATE_TIME' TEXT," + // 15: create_time
                "'LEFT_COUNT' TEXT," + // 16: left_count
                "'QUESTIONNAIRE' TEXT," + // 17: questionnaire
                "'QA_START_TIME' TEXT," + // 18: qa_start_time
                "'EXTRA' TEXT," + // 19: extra
                "'REPORT_ID' TEXT," + // 20: report_id
                "'REPORT_URL' TEXT," + // 21: report_url
                "'ART_IMG' TEXT," + // 22: art_img
                "'ART_TITLE' TEXT," + // 23: art_title
                "'ART_CONTENT' TEXT," + // 24: art_content
                "'ART_URL' TEXT);"); // 25: art_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; true turns that case
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_DETAIL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatDetail entity) {
        // Resets every parameter to NULL first. A compiled statement can be bound for many
        // entities in turn, so without this a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        // SQLite parameters count from 1, so each field binds at its ordinal plus one: id (ordinal
        // 0) goes to 1, art_url (ordinal 25) to 26. A null id leaves parameter 1 NULL, so SQLite
        // assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chat_id = entity.getChat_id();
        if (chat_id != null) {
            stmt.bindString(2, chat_id);
        }
 
        Integer chat_type = entity.getChat_type();
        if (chat_type != null) {
            // Integer fields are widened to long for bindLong; SQLite integers hold 64 bits, so no
            // value is cut.
            stmt.bindLong(3, chat_type);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            // Only null is skipped; an empty string is bound as text and reads back as an empty
            // string, not null.
            stmt.bindString(5, content);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
 
        String voice = entity.getVoice();
        if (voice != null) {
            stmt.bindString(7, voice);
        }
 
        Integer voice_length = entity.getVoice_length();
        if (voice_length != null) {
            stmt.bindLong(8, voice_length);
        }
 
        Integer unread = entity.getUnread();
        if (unread != null) {
            stmt.bindLong(9, unread);
        }
 
        String sender_id = entity.getSender_id();
        if (sender_id != null) {
            stmt.bindString(10, sender_id);
        }
 
        String sender_name = entity.getSender_name();
        if (sender_name != null) {
            stmt.bindString(11, sender_name);
        }
 
        String sender_img = entity.getSender_img();
        if (sender_img != null) {
            stmt.bindString(12, sender_img);
        }
 
        String receiver_id = entity.getReceiver_id();
        if (receiver_id != null) {
            stmt.bindString(13, receiver_id);
        }
 
        String receiver_name = entity.getReceiver_name();
        if (receiver_name != null) {
            stmt.bindString(14, receiver_name);
        }
 
        String receiver_img = entity.getReceiver_img();
        if (receiver_img != null) {
            stmt.bindString(15, receiver_img);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(16, create_time);
        }
 
        String left_count = entity.getLeft_count();
        if (left_count != null) {
            stmt.bindString(17, left_count);
        }
 
        String questionnaire = entity.getQuestionnaire();
        if (questionnaire != null) {
            stmt.bindString(18, questionnaire);
        }
 
        String qa_start_time = entity.getQa_start_time();
        if (qa_start_time != null) {
            stmt.bindString(19, qa_start_time);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(20, extra);
        }
 
        String report_id = entity.getReport_id();
        if (report_id != null) {
            stmt.bindString(21, report_id);
        }
 
        String report_url = entity.getReport_url();
        if (report_url != null) {
            stmt.bindString(22, report_url);
        }
 
        String art_img = entity.getArt_img();
        if (art_img != null) {
            stmt.bindString(23, art_img);
        }
 
        String art_title = entity.getArt_title();
        if (art_title != null) {
            stmt.bindString(24, art_title);
        }
 
        String art_content = entity.getArt_content();
        if (art_content != null) {
            stmt.bindString(25, art_content);
        }
 
        String art_url = entity.getArt_url();
        if (art_url != null) {
            stmt.bindString(26, art_url);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns. Offset is where those columns start in
        // the cursor row: 0 when the row holds only this table, higher when they follow other
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatDetail readEntity(Cursor cursor, int offset) {
        // The constructor's 26 arguments must follow the column order. Each isNull check keeps SQL
        // NULL as Java null instead of the default value getLong, getInt or getString would return
        // for it.
        ChatDetail entity = new ChatDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chat_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // chat_type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // img
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // voice
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // voice_length
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // unread
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sender_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sender_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sender_img
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // receiver_id
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // receiver_name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // receiver_img
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // create_time
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // left_count
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // questionnaire
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // qa_start_time
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // extra
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // report_id
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // report_url
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // art_img
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // art_title
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // art_content
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // art_url
        );
        // For example, a row with NULL in UNREAD yields an entity whose getUnread() is null, not
        // 0.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatDetail entity, int offset) {
        // Overwrites every field of an existing entity in place, id included, so a column that is
        // NULL in the row sets its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChat_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChat_type(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVoice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVoice_length(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUnread(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setSender_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSender_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSender_img(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReceiver_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReceiver_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReceiver_img(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreate_time(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLeft_count(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setQuestionnaire(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setQa_start_time(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtra(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReport_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setReport_url(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setArt_img(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setArt_title(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setArt_content(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setArt_url(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatDetail entity, long rowId) {
        // Because _id aliases the rowid, the rowId SQLite reports after the insert is the entity's
        // id. It is both written back into the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatDetail entity) {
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
        // Returning true lets the base class's update and refresh operations be used on these
        // entities, relying on getKey and readKey for the id.
        return true;
    }
    
}
