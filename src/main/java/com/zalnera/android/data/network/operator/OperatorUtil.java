package com.zalnera.android.data.network.operator;

/**
 * The carrier state under the name these screens use; see operator.util.OperatorUtil.
 */
public class OperatorUtil extends com.zalnera.android.data.operator.util.OperatorUtil {
}
