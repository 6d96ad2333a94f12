package com.zalnera.android.data.unicom.config;

/**
 * The unicom number settings as the start screen names them; see operator.util.OperatorUtil.
 */
public class UnicomConfig extends com.zalnera.android.data.operator.util.OperatorUtil {
}
