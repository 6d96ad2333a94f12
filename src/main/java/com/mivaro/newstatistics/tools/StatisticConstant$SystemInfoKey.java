/*
 * Package-private key literals for system and device fields, reachable by name only within the
 * tools package. APPKEY's literal "i" is also the query parameter under which fetchConfig sends
 * the app key. Field names and literals often differ (APPVERSION is "apv", PROVIDER is "carrier").
 * Keys are case-sensitive, so "Android_id" must keep its capital A.
 */
package com.mivaro.newstatistics.tools;

public class StatisticConstant$SystemInfoKey {
    static final String CONTENT_FLAG = "content";
    static final String OS = "os";
    static final String BRAND = "brand";
    static final String APPVERSION = "apv";
    static final String SDKVERSION = "v";
    static final String APPKEY = "i";
    static final String DEVICETYPE = "ter";
    static final String USERUUID = "vid";
    static final String SESSIONID = "sid";
    static final String APPCHANNEL = "apcn";
    static final String VIP = "utp";
    static final String PPID = "ppid";
    static final String PPUID = "ppuid";
    static final String SOURCECHANNEL = "srcn";
    static final String LOGINID = "login_id";
    static final String LOGIN_MODE = "login_mode";
    static final String SNID = "snid";
    static final String ANDROIDID = "Android_id";
    static final String DEVICEINFO = "di";
    static final String IMEIID = "imei_id";
    static final String MAC = "mac";
    static final String LOGINTYPE = "logintp";
    static final String SCREENWH = "sr";
    static final String PHONENUM = "phn";
    static final String IMSI = "imid";
    static final String EXT = "ext";
    static final String ACCESSTYPE = "nt";
    static final String PROVIDER = "carrier";
    static final String LOC = "loc";
    static final String CPU_MODEL = "cpumodel";
    static final String CPU_ARCH = "cpuarch";
    static final String RAM = "ram";
    StatisticConstant statisticConstant;

}
