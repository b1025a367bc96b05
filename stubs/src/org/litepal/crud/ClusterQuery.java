/*
 * Stand-in for org.litepal.crud.ClusterQuery of LitePal 1.x (org.litepal.android:core), which no
 * Maven registry serves: the query that DataSupport.where(...) starts; find(Class) runs it.
 */
package org.litepal.crud;

import java.util.List;

/**
 * Only find exists here; LitePal's also has select, order, limit and offset.
 */
public class ClusterQuery {

    String[] mConditions;

    ClusterQuery() {
    }

    /** Rows of the model's table that match the where conditions ("col = ?" plus its values). */
    public synchronized <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mConditions);
    }
}
