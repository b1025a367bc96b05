package cn.velrenex.dao;

public class SynchronizationData {
    /**
     * Defaults to 0, which is outside the listed steps 1 to 4.
     */
    public  int progressIndex;//处于哪一步  1是发栏目；2发文章 3 发统计 4发是否可以直接上传

}
