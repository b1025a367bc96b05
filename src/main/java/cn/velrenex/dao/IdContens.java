/*
 * Read-only wrapper around a list of IdBean. The list may be null when unset.
 */
package cn.velrenex.dao;

import java.util.List;

public class IdContens {

    private List<IdBean> list;

    public List<IdBean> getList() {
        return list;
    }
}
