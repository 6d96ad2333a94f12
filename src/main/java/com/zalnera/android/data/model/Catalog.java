/*
 * Models one node of a tab-path catalog tree: tlid identifies the node, father_tlid points to its
 * parent, subtreeleft holds the direct children, and four counters describe the children and the
 * video-bearing nodes. The counters are stored as given and never derived from subtreeleft, so
 * whoever fills the node must keep them consistent. A nested checked exception signals that a
 * requested node was not found.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Serializable {
    private static final long serialVersionUID = 1L;
    private int tlid;// 本级tabpath id
    private int father_tlid;// 父级tabpath id
    private String name;// 本级Tab名字，客户端显示用
    private String remark;// 描述，客户端显示用
    /**
     * Public and not initialized, so it is null until the code that builds the tree fills it.
     */
    public ArrayList<Catalog> subtreeleft;
    // subtreeleft为直接子节点，left为树中所有子节点
    private int subtreeleft_count = 0;// 直接子节点的数量
    private int subtreeleft_totalcount = 0;// 直接子节点中含视频的树结构的所有节点的数量
    private int subv_count = 0;// 直接子节点含视频的数量
    private int subv_totalcount = 0;// 树结构中含视频的节点的数量

    public Catalog() {
        // default constructor
    }

    /**
     * Overloads rather than overrides equals(Object), so collection methods such as contains or
     * indexOf do not use it. When called directly, two nodes match by tlid alone.
     */
    public boolean equals(Catalog e) {
        return e != null && e.getTlid() == tlid;
    }

    public int getFatherTlid() {
        return father_tlid;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getSubCatalogsCount() {
        return subtreeleft_count;
    }

    public int getSubVideosAmount() {
        return subv_count;
    }

    public int getTlid() {
        return tlid;
    }

    public int getTotalSubCatalogsCount() {
        return subtreeleft_totalcount;
    }

    public int getTotalSubVideosAmount() {
        return subv_totalcount;
    }

    /**
     * Only null counts as absent, so an empty remark is reported as present.
     */
    public boolean hasRemark() {
        return remark != null;
    }

    /**
     * Reads the stored counter, not the size of subtreeleft, so a populated list with a zero count
     * still reports no children.
     */
    public boolean hasSubCatalogs() {
        return subtreeleft_count != 0;
    }

    public void setFatherTlid(int father_tlid) {
        this.father_tlid = father_tlid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubCatalogsCount(int subtreeleft_count) {
        this.subtreeleft_count = subtreeleft_count;
    }

    public void setSubVideosAmount(int subv_count) {
        this.subv_count = subv_count;
    }

    public void setTlid(int tlid) {
        this.tlid = tlid;
    }

    public void setTotalSubCatalogsCount(int subtreeleft_totalcount) {
        this.subtreeleft_totalcount = subtreeleft_totalcount;
    }

    public void setTotalSubVideosAmount(int subv_totalcount) {
        this.subv_totalcount = subv_totalcount;
    }

    @Override
    public String toString() {
        // A missing remark is printed as "/" so the bracketed layout stays the same.
        return new StringBuilder().append("[").append("(tlid, ").append(this.getTlid()).append("), (father_tlid, ")
                .append(this.getFatherTlid()).append("), (name, ").append(this.getName()).append("), (remark, ")
                .append(this.hasRemark() ? this.getRemark() : "/").append("), (subtreeleft_count, ")
                .append(this.getSubCatalogsCount()).append("), (subtreeleft_totalcount, ")
                .append(this.getTotalSubCatalogsCount()).append("), (subv_count, ").append(this.getSubVideosAmount())
                .append("), (subv_totalcount, ").append(this.getTotalSubVideosAmount()).append(")]").toString();
    }

    /**
     * 未找到指定节点
     */
    public static class NoSuchCatalogFoundException extends Exception {
    }
}
