package com.mivaro.newstatistics.tools;

/**
 * What an application hands to StatisticsTools.setAppLogout; the SDK saves its state there and
 * calls nothing back.
 */
public interface LogoutCallBackInterface {
}
