/*
 * Pairs one title with a list of string options.
 */
package cn.velrenex.dao;

import java.util.ArrayList;

public class FilterBean {
    public String title;
    public ArrayList<String> arrayList;
}
