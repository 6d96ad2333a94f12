package com.zalnera.android.commonclass;

import com.zalnera.android.data.model.BaseModel;

/** The base of the objects kept as rows of the app's local tables; models like any other. */
public abstract class DbItem extends BaseModel {
	private static final long serialVersionUID = 1L;
}
