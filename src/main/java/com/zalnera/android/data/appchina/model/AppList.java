package com.zalnera.android.data.appchina.model;

import java.util.ArrayList;

/** A page of apps of a list or a search: the list's id and name, the total, the apps, where the next page starts. */
public class AppList {

    private int id;
    private String name;
    private int total;
    private int listSize;
    private int nextIndexStart;
    private ArrayList<AppDetail> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public int getNextIndexStart() {
        return nextIndexStart;
    }

    public void setNextIndexStart(int nextIndexStart) {
        this.nextIndexStart = nextIndexStart;
    }

    public ArrayList<AppDetail> getList() {
        return list;
    }

    public void setList(ArrayList<AppDetail> list) {
        this.list = list;
    }
}
