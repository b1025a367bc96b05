// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the obfuscated name of entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface c extends MultiItemEntity {
}
