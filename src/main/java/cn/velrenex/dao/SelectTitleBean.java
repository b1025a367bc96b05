/*
 * State for one filter entry: its display strings, a list of option labels, an optional typed
 * dataList, the chosen index and the two dialogs tied to it. setSelectPosition stores any int
 * without checking it. The range check happens only when getSelectData resolves the index against
 * dataList.
 */
package cn.velrenex.dao;

import android.app.Dialog;

import cn.velrenex.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选栏的一项：标题、选项、当前选择和它的弹框
 */
public class SelectTitleBean<T> {

    private String title;
    private String dialogtitle;
    private String select;
    private String selectdefault;
    private String selecthelp;
    /**
     * Starts as an empty list rather than null, so getList is non-null unless setList is passed
     * null.
     */
    private ArrayList<String> list = new ArrayList<>();
    private List<T> dataList;
    /**
     * -1 means nothing is chosen, and getSelectData returns null for it.
     */
    private int selectPosition = -1;
    private ListDialog dialog;
    private Dialog filterDialog;

    public SelectTitleBean() {
    }

    /**
     * 当前选中的数据，没有选中时为 null
     */
    public T getSelectData() {
        // Covers the cases where there is no data or the index is out of range, so a stale index
        // doesn't throw. With a dataList of size 3, positions 0 to 2 return an element, while -1
        // or 3 return null, as does any position when dataList is null.
        if (dataList == null || selectPosition < 0 || selectPosition >= dataList.size()) {
            return null;
        }
        return dataList.get(selectPosition);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDialogtitle() {
        return dialogtitle;
    }

    public void setDialogtitle(String dialogtitle) {
        this.dialogtitle = dialogtitle;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getSelectdefault() {
        return selectdefault;
    }

    public void setSelectdefault(String selectdefault) {
        this.selectdefault = selectdefault;
    }

    public String getSelecthelp() {
        return selecthelp;
    }

    public void setSelecthelp(String selecthelp) {
        this.selecthelp = selecthelp;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public ListDialog getDialog() {
        return dialog;
    }

    public void setDialog(ListDialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getFilterDialog() {
        return filterDialog;
    }

    public void setFilterDialog(Dialog filterDialog) {
        this.filterDialog = filterDialog;
    }
}
