/*
 * Bridges the greenDAO DailyRecord entity and the flat public-field form used for sent and
 * received records. The DailyRecord constructor flattens one entity into this form.
 * convertListAndMap chooses which entities to send and indexes them in a map by a lookup key.
 * toDailyRecord rebuilds an entity from a received bean and resets its operation to 0.
 */
package cn.velrenex.dao;

import android.text.TextUtils;

import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.util.AppUtil;

import java.util.HashMap;
import java.util.List;

public class DailyRecordPostBean {
    public String imgs;
    public String date;
    public String type;
    public String sj_date;
    public String record_id;
    public String user_id;
    public String val_id;
    public String val;
    public String _id;
    public int hide;
    public String sj_url;
    public String local_imgs = "";//用来维护本地图
    public String status = "";
    public int lh = 0;
    public String paper_value = "";
    public String record_date_new;//用来入库

    public DailyRecordPostBean() {
    }

    /**
     * Copies the entity field by field; record_date fills both date and record_date_new, and
     * numbers become strings by concatenating with "".
     */
    public DailyRecordPostBean(DailyRecord dailyRecord) {
        this._id = dailyRecord.getServer_id();
        this.record_date_new = dailyRecord.getRecord_date();
        this.date = dailyRecord.getRecord_date();
        this.record_id = dailyRecord.getRecord_id();
        this.user_id = dailyRecord.getUser_id();
        this.val = dailyRecord.getVal();
        this.val_id = dailyRecord.getVal_id();
        // When the entity's sj_date is 0, it is derived from record_date instead:
        // AppUtil.parseDate's result is divided by 1000, so a parse result of 86400000 is sent as
        // 86400.
        if (dailyRecord.getSj_date() == 0) {
            this.sj_date = "" + (AppUtil.parseDate(dailyRecord.getRecord_date()) / 1000);
        } else {
            this.sj_date = "" + dailyRecord.getSj_date();
        }

        this.type = "" + dailyRecord.getType();
        this.lh = dailyRecord.getLh();
        this.paper_value = dailyRecord.getPaper_value();
        this.hide = dailyRecord.getHide();
        this.local_imgs = dailyRecord.getLocal_imgs();
        // operation 3: deleted
        if (dailyRecord.getOperation() == 3) {
            this.status = "delete";
        }
        // type 8 stores its image as sj_url
        if (dailyRecord.getType() == 8) {
            this.sj_url = dailyRecord.getImgs();
        } else {
            this.imgs = dailyRecord.getImgs();
        }
    }

    /**
     * Adds one post bean to listNew and one map entry for each selected record. It returns at once
     * for an empty list and skips records whose type is null.
     */
    public static void convertListAndMap(List<DailyRecord> list, List<DailyRecordPostBean> listNew, HashMap<String, DailyRecord> map) {
        if (AppUtil.isEmpty(list)) {
            return;
        }
        for (DailyRecord dailyRecord : list) {
            if (dailyRecord.getType() == null) {
                continue;
            }
            String key;
            // Types other than 8 are sent only while they have no server id, and are keyed by the
            // type followed by record_date: type 3 with record_date "x" gives "3x". Type 8 is sent
            // only for operation 1, 2 or 3, keyed by its sj_date, even if it already has a server
            // id. A repeated key replaces the earlier map entry, while both beans stay in listNew.
            if (dailyRecord.getType() != 8) {
                if (!TextUtils.isEmpty(dailyRecord.getServer_id())) {
                    continue;
                }
                key = dailyRecord.getType() + dailyRecord.getRecord_date();
                map.put(key, dailyRecord);
            } else {
                if (dailyRecord.getOperation() != 1 &&
                        dailyRecord.getOperation() != 2 &&
                        dailyRecord.getOperation() != 3) {
                    continue;
                }
                key = dailyRecord.getSj_date() + "";
                map.put(key, dailyRecord);
            }

            // Mutates the input entity: when record_date is non-empty it overwrites date before
            // the bean is built.
            if (!TextUtils.isEmpty(dailyRecord.getRecord_date())) {
                dailyRecord.setDate(dailyRecord.getRecord_date());
            }
            DailyRecordPostBean dailyRecordPostBean = new DailyRecordPostBean(dailyRecord);
            listNew.add(dailyRecordPostBean);
        }
    }

    /**
     * Returns null when record_date_new is empty. type and sj_date must be numeric strings, or
     * parseInt/parseLong throws NumberFormatException out through the throws clause.
     */
    public DailyRecord toDailyRecord() throws Exception {
        DailyRecord dailyRecord = new DailyRecord();
        if (TextUtils.isEmpty(record_date_new)) {
            return null;
        }
        dailyRecord.setType(Integer.parseInt(type));
        dailyRecord.setSj_date(Long.parseLong(sj_date));
        dailyRecord.setServer_id(_id);
        dailyRecord.setRecord_date(record_date_new);
        dailyRecord.setRecord_id(record_id);
        dailyRecord.setVal_id(val_id);
        dailyRecord.setImgs(imgs);
        // Only for type 7 is a val of "1" replaced by the fixed text 无措施; any other val is copied
        // unchanged.
        if (dailyRecord.getType() != 7) {
            dailyRecord.setVal(val);
        } else {
            if ("1".equals(val)) {
                dailyRecord.setVal("无措施");
            } else {
                dailyRecord.setVal(val);
            }
        }
        // year_mouth is set only when record_date_new splits into exactly three parts on '-':
        // "aaaa-bb-cc" gives "aaaa-bb", while "aaaa-bb" leaves it unset.
        String[] strings = record_date_new.split("-");
        if (strings.length == 3) {
            dailyRecord.setYear_mouth(strings[0] + "-" + strings[1]);
        }

        dailyRecord.setHide(hide);
        dailyRecord.setPaper_value(paper_value == null ? "" : paper_value);
        dailyRecord.setLh(lh);
        // Operation is reset to 0, unlike the values 1 to 3 that convertListAndMap selects for
        // type 8.
        dailyRecord.setOperation(0);
        dailyRecord.setUser_id(user_id);
        return dailyRecord;
    }
}
