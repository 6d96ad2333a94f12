package com.zalnera.android.player.virtual;

/**
 * <p>
 * Title: VirtualTag.java
 * </p>
 * <p>
 * Description: 标记接口
 * </p>
 */
public interface VirtualTag {

}
