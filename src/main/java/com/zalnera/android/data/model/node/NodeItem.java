package com.zalnera.android.data.model.node;

/**
 * 节点对象
 * 
 */
public class NodeItem extends NodeBase implements Comparable<Object> {

	public String label;

	/** 描述信息 */
	public String desc;
	/** icon */
	public String icon;

	public String extra;

	public String id;

	public String url;
	
	public String url2;
	
	public String type;
	
	public String name2;

	public String state;

	/** 排序标识，"0" 排在最前 */
	public String sortKey;

	
	/**
	 * "0" sorts first, then "-", then "1" and every other key alike (TaskAdapter shows them all
	 * as finished). Null or non-NodeItem arguments sort after this item.
	 */
	@Override
	public int compareTo(Object another) {

		if (this == another) {
			return 0;
		}
		if (another == null || !(another instanceof NodeItem)) {
			return -1;
		}
		if (("" + this.sortKey).equals(((NodeItem) another).sortKey)) {
			return 0;
		}
		if ("0".equals(this.sortKey)) {
			return -1;
		}
		if ("-".equals(this.sortKey) && !"0".equals(((NodeItem) another).sortKey)) {
			return -1;
		}
		return "0".equals(((NodeItem) another).sortKey) || "-".equals(((NodeItem) another).sortKey) ? 1 : 0;
	}
}
