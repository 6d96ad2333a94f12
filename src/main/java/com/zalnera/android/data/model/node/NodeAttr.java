/*
 * Extends AccountRequest with display level, label, hint and key fields. The constructor only
 * forwards the Context to the superclass.
 */
package com.zalnera.android.data.model.node;

import android.content.Context;

import com.zalnera.android.data.user.AccountRequest;

/**
 * Node之属性相关字段
 * 
 */
public class NodeAttr extends AccountRequest{
	public NodeAttr(Context context) {
		super(context);
	}

	/** 展现方式 */
	public int level;

	/** 标题 */
	public String label;

	/** 肩标 */
	public String hint;
	
	/** key */
	public String key;

}
