package com.zalnera.android.data.model.extra;

import com.zalnera.android.data.model.node.NodeBase;

/**
 * extra 各个类型的model
 *
 */
public class ExtraItem extends NodeBase {
	//type为icon 需要content
	public String content;//通用互动
	//接口返回的错误码（"0" 为成功）和提示
	public String errorCode;
	public String message;
}
