/*
 * Receives initPush's registration outcome: the agent's device token, or its two failure strings.
 */
package com.galvedor.lib;

/**
 * 推送消息注册结果回调
 * 
 */
public interface GalveDorRegisterResultReceiver {

	public void onPushRegisterSuccess(String deviceToken);

	public void onPushRegisterFailure(String errCode, String errMsg);
}
