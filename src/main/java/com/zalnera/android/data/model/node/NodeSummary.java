/*
 * A summary node that adds url, title and a failure message to the name and value fields.
 */
package com.zalnera.android.data.model.node;

/**
 * 摘要节点
 * 
 */
public class NodeSummary extends NodeBase {
	public String url;
	public String title;
	/** 失败时接口返回的提示 */
	public String message;
}
