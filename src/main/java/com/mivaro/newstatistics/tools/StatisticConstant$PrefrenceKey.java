/*
 * Package-private preference key literals for the tools package. The three SA2_URL_ values match
 * the keys RequestService.getServerUrl reads: SIT for environment 0, PRE for 2 and PRD otherwise.
 * URL_PRD, URL_PRE and URL_SIT use a dotted log.url. form instead of the sa2_ prefix, so the two
 * URL sets are separate entries. SA2_SEND_ID is the only literal that ends in an underscore.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$PrefrenceKey {
    static final String SA2_INITCONFIGFLAG = "sa2_initconfigflag";
    static final String SA2_APPSTARTTIME = "sa2_appStartTime";
    static final String SA2_APPENDTIME = "sa2_appEndTime";
    static final String SA2_URL_PRD = "sa2_prdUrl";
    static final String SA2_URL_PRE = "sa2_preUrl";
    static final String SA2_URL_SIT = "sa2_sitUrl";
    static final String URL_PRD = "log.url.prd";
    static final String URL_PRE = "log.url.pre";
    static final String URL_SIT = "log.url.sit";
    static final String SA2_HEARTBEAT = "sa2_heartbeat";
    static final String SA2_CLICK = "sa2_click";
    static final String SA2_PLAY = "sa2_play";
    static final String SA2_PAGE = "sa2_page";
    static final String SA2_PAGENEW = "sa2_page_new";
    static final String SA2_PLAYONLINE = "sa2_playOnline";
    static final String SA2_EXPOSURE = "sa2_exposure";
    static final String SA2_CUSTOMEVENT = "sa2_customevent";
    static final String SA2_REGISTER = "sa2_register";
    static final String SA2_ORDER = "sa2_order";
    static final String SA2_USEINFO = "sa2_useinfo";
    static final String SA2_SEARCH = "sa2_search";
    static final String SA2_SENDQUEUE = "sa2_sendQueue";
    static final String SA2_CACHESYSDATA = "sa2_cacheSysData";
    static final String SA2_SEND_ID = "sa2_send_id_";
    static final String SA2_INITMAC = "sa2_initmac";
    static final String SA2_INITIMEI = "sa2_initimei";
    StatisticConstant statisticConstant;

}
