/*
 * Holds no fields or methods, so subclasses get only Serializable from it.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 数据模型基类：页面模板、列表和解析器之间传递的所有模型都继承它
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
