/*
 * Builds a request asking whether a login name already exists, and parses the XML reply into a
 * ResultStatus. buildUrl URL-encodes the name, adds a logintype chosen by resolveLoginType, and
 * passes the URL through DataCommon.addDeviceIdParams with the device id given to the constructor.
 * While parsing, characters collects text into tempsb; endElement reads errorCode and message from
 * that buffer and then empties it.
 */
package com.zalnera.android.data.handler;

import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ResultStatus;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PhoneUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LoginNameCheckHandler extends AbstractDataHandler<String, ResultStatus> {

    private StringBuffer tempsb;
    private String strPlatform = "";
    private String strDeviceID = "";
    
    public LoginNameCheckHandler(String deviceId, String loginname) {
    	super(loginname);
    	strDeviceID = deviceId;
        url = "https://api.passport.media.example/v3/query/loginname_exist.do";
        result = new ResultStatus();
        tempsb = new StringBuffer();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String tempstr = new String(ch, start, length);
        tempsb.append(tempstr);
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Whitespace-only text is skipped, so an empty errorCode or message element leaves the
        // value already in result untouched.
        if (!tempsb.toString().trim().equals("")) {
            if (name.equals("errorCode")) {
                result.setErrorCode(tempsb.toString().trim());
            } else if (name.equals("message")) {
                try {
					result.setMessage(URLDecoder.decode(tempsb.toString()
					      .trim(), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					LogUtils.error(e.toString().trim(), e);
				}
            }
        } 
        // The buffer is replaced after every closing tag, including tags that are not read, so
        // text from one element never carries into the next.
        tempsb = new StringBuffer();
    }

    @Override
    public void startElement(String uri, String localName, String name, 
    		Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
    }
    
    @Override
    public String buildUrl() {
        StringBuffer sb = new StringBuffer(url);
        // If encoding throws, tmp keeps the raw name and the URL is still built from it.
        String tmp = params;
        try {

        	tmp = URLEncoder.encode(params, "UTF-8");   	
        }
        catch (Exception e) {
        	LogUtils.error("email error!");
        }
        
        sb.append("?username=").append(tmp).append("&logintype=").append(resolveLoginType(params)).append("&from=aph");
        
        tmp = sb.toString().trim();

        return DataCommon.addDeviceIdParams(tmp,this.strDeviceID); 
    }
    
    /**
     * A null or empty name returns null, which StringBuffer.append writes as the text null.
     */
    public String resolveLoginType(String username) {
		String loginType = null;
		if (!TextUtils.isEmpty(username)) {
			if (PhoneUtil.isPhoneNum(username)) {
				loginType = "mobilephoneno";
			} else {
				if (username
						.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
					loginType = "usermail";
				} else {
					loginType = "username";
				}
			}
		}
		return loginType;
	}
}
