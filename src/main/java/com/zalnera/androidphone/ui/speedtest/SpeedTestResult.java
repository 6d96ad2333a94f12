/*
 * Collects the measurements of one download run by SpeedTester and renders them as a single-line
 * JSON object.
 */
package com.zalnera.androidphone.ui.speedtest;

/**
 * 测速结果，toString() 输出为 JSON 字符串
 *
 */
public class SpeedTestResult {
    public String dateTime; //日志日期
    public String url;//URL
    public String serverIp;//服务器IP地址
    public String localIp;//本地IP地址
    public int httpStatus;//返回的http状态码
    public long fileSize;//文件大小（FileSize）
    public long totalTime;//总共耗时时间(单位：秒)
    public long downloadSpeed;//实测下载速度(单位：字节/秒)
    public String version;//客户端版本

    @Override
    public String toString() {
        // Values are concatenated as they are, with no escaping; a null string field comes out as
        // the text null inside quotes, and datetime is written last although it is declared first.
        return "{" +
                "\"url\":\""+ this.url + "\"" +
                ", \"serverip\":\""+this.serverIp+"\"" +
                ", \"localip\":\""+this.localIp+"\"" +
                ", \"httpstatus\":"+this.httpStatus +
                ", \"filesize\":"+this.fileSize +
                ", \"totaltime\":"+this.totalTime +
                ", \"downloadspeed\":"+this.downloadSpeed +
                ", \"version\":\""+this.version +"\"" +
                ",\"datetime\":\"" +this.dateTime+ "\"" +
                '}';
    }
}
