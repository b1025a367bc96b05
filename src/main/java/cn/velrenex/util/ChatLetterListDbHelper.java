/*
 * Wraps the greenDAO ChatLetterListDao from the application's DAO session in static helpers that
 * query, write and count chat letter rows. The queries filter on the Tag column (equal to "3",
 * equal to "6", or anything but "6") and sort by Last_reply_time, newest first. The count and
 * clear helpers reuse the tag-"6" and non-"6" queries. Every helper swallows exceptions, so a
 * failure looks like no data: queries return null instead of an empty list, and writes silently do
 * nothing. The last public methods only forward to these helpers with fixed arguments.
 */
package cn.velrenex.util;

import android.content.Context;

import chatdao.ChatLetterList;
import chatdao.ChatLetterListDao;

import cn.velrenex.VelrenexApplication;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class ChatLetterListDbHelper {

    /**
     * 根据聊天的id获取查询数据
     */
    public static List<ChatLetterList> queryByChatId(Context activity, String chatId) {
        // Any exception from the session or the query lands in the empty catch and falls through
        // to return null, the same result as finding no rows.
        try {
            Query<ChatLetterList> query = VelrenexApplication.getDaoSession(activity)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Chat_id.eq(chatId))
                    .build();
            // list() is called here and again on the next line, so the list that is returned comes
            // from a second call, not from the one that was checked.
            if (query != null && !AppUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception e) {
        }
        // Callers get null, never an empty list, when no rows match or the query fails.
        return null;
    }

    /**
     * 根据条数获取显示内容
     */
    public static List<ChatLetterList> queryRecent(Context activity, int limit) {
        try {
            // Leaves out rows whose Tag is "6" and keeps at most limit rows, newest
            // Last_reply_time first.
            Query<ChatLetterList> query = VelrenexApplication.getDaoSession(activity)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Tag.notEq("6")).limit(limit).orderDesc(ChatLetterListDao.Properties.Last_reply_time)
                    .build();
            if (query != null && !AppUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Filters on Tag equal to the literal "3"; the tag argument takes no part in the query. limit
     * comes before where in the builder chain, and the query still returns at most limit rows,
     * newest reply first.
     */
    public static List<ChatLetterList> queryLimitedByTag3(Context activity, int limit, String tag) {
        try {
            Query<ChatLetterList> query = VelrenexApplication.getDaoSession(activity)
                    .getChatLetterListDao().queryBuilder()
                    .limit(limit).where(ChatLetterListDao.Properties.Tag.eq("3"))
                    .orderDesc(ChatLetterListDao.Properties.Last_reply_time)
                    .build();
            if (query != null && !AppUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the same filter and order as queryRecent but no row limit; countUnread sums over this
     * result.
     */
    public static List<ChatLetterList> queryVisible(Context activity) {
        try {
            Query<ChatLetterList> query = VelrenexApplication.getDaoSession(activity)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Tag.notEq("6"))
                    .orderDesc(ChatLetterListDao.Properties.Last_reply_time)
                    .build();
            if (query != null && !AppUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns only the tag-"6" rows, which are the set queryVisible and queryRecent leave out;
     * countSpecialUnread and clearUnread work on it.
     */
    public static List<ChatLetterList> querySpecialLetters(Context activity) {
        try {
            Query<ChatLetterList> query = VelrenexApplication.getDaoSession(activity)
                    .getChatLetterListDao().queryBuilder()
                    .where(ChatLetterListDao.Properties.Tag.eq("6"))
                    .orderDesc(ChatLetterListDao.Properties.Last_reply_time)
                    .build();
            if (query != null && !AppUtil.isEmpty(query.list())) {
                return query.list();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void deleteLetter(Context activity, ChatLetterList letter) {

        try {
            VelrenexApplication.getDaoSession(activity).getChatLetterListDao().delete(letter);
        } catch (Exception e) {

        }
    }

    public static void updateLetter(Context activity, ChatLetterList letter) {

        try {
            // updateInTx wraps this single-row update in its own transaction; clearUnread calls it
            // once per row.
            VelrenexApplication.getDaoSession(activity).getChatLetterListDao().updateInTx(letter);
        } catch (Exception e) {

        }
    }

    public static void insertLetter(Context activity, ChatLetterList letter) {

        try {
            VelrenexApplication.getDaoSession(activity).getChatLetterListDao().insert(letter);
        } catch (Exception e) {

        }
    }

    public static void insertLetters(Context activity, ArrayList<ChatLetterList> letters) {

        try {
            // insertInTx writes the whole list in one transaction; a failure is swallowed, so
            // callers cannot tell whether the rows were stored.
            VelrenexApplication.getDaoSession(activity).getChatLetterListDao().insertInTx(letters);
        } catch (Exception e) {

        }
    }

    public static void deleteAllLetters(Context activity) {
        try {
            // Unlike the other writes, this checks that a session came back before using it, so a
            // null session does nothing instead of throwing into the catch.
            if (VelrenexApplication.getDaoSession(activity) != null) {
                VelrenexApplication.getDaoSession(activity).getChatLetterListDao().deleteAll();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sums Unread_num over the non-"6" rows and skips null and non-positive values. For example,
     * the values 2, null, 0 and 5 give 7. Returns 0 when there are no rows or anything throws.
     */
    public static int countUnread(Context activity) {
        try {
            List<ChatLetterList> list = queryVisible(activity);
            if (!AppUtil.isEmpty(list)) {
                int num = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUnread_num() != null && list.get(i).getUnread_num() > 0) {
                        num += list.get(i).getUnread_num();
                    }
                }
                return num;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Does the same summation as countUnread, but over the tag-"6" rows only.
     */
    public static int countSpecialUnread(Context activity) {
        try {
            List<ChatLetterList> list = querySpecialLetters(activity);
            if (!AppUtil.isEmpty(list)) {
                int num = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUnread_num() != null && list.get(i).getUnread_num() > 0) {
                        num += list.get(i).getUnread_num();
                    }
                }
                return num;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Resets Unread_num to 0 on tag-"6" rows only. Each row is written through updateLetter, which
     * swallows its own exceptions, so the loop carries on past a row that fails to save.
     */
    public static void clearUnread(Context activity) {
        try {
            List<ChatLetterList> letters = querySpecialLetters(activity);
            if (!AppUtil.isEmpty(letters)) {
                for (int i = 0; i < letters.size(); i++) {
                    ChatLetterList letter = letters.get(i);
                    if (letter != null) {
                        letter.setUnread_num(0);
                        updateLetter(activity, letter);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 私信列表（标签 3，按最后回复时间倒序），同 queryLimitedByTag3 取一条
     */
    public static List<ChatLetterList> getLetterList(Context activity) {
        // The fixed limit of 1 gives a list with at most the single tag-"3" row that has the
        // latest reply time.
        return queryLimitedByTag3(activity, 1, "3");
    }

    public static List<ChatLetterList> loadLetters(Context activity, int limit) {
        return queryLimitedByTag3(activity, limit, "3");
    }

    /**
     * 私信未读数，同 countUnread
     */
    public static int getUnreadCount(Context activity) {
        return countUnread(activity);
    }

    /**
     * Both save methods only insert; neither updates rows that already exist.
     */
    public static void saveLetterList(Context activity, ArrayList<ChatLetterList> letters) {
        insertLetters(activity, letters);
    }

    public static void saveLetters(Context activity, ArrayList<ChatLetterList> letters) {
        insertLetters(activity, letters);
    }

}
