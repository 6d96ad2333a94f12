package com.zalnera.android.data.model.node;

import java.util.ArrayList;

/**
 * Node List 节点列表Model
 * 
 */
public class NodeList2 {
	/** 节点标题 */
	public String title;
	/** 总数,默认值为0 */
	public int count = 0;
	/** children的子节点列表集合  */
	public ArrayList<NodeItem> children = new ArrayList<NodeItem>();
}
