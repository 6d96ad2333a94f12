/*
 * Builds a password-change request URL from the fields of an ExtraInfo and parses the XML reply
 * with SAX into an ExtraItem. The constructor fixes the URL, so buildUrl only hands it back
 * through the base class. Parsing creates the result at the root element and opens a fresh text
 * buffer at every start tag. When errorCode, message and token elements close, their text is
 * copied into the result.
 */
package com.zalnera.android.data.handler;

import android.text.TextUtils;

import com.zalnera.android.data.model.extra.ExtraInfo;
import com.zalnera.android.data.model.extra.ExtraItem;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PasswordUpdateHandler extends AbstractDataHandler<ExtraInfo, ExtraItem> {

    private StringBuilder textBuffer;
    private StringBuilder urlBuilder = new StringBuilder();

    public PasswordUpdateHandler(ExtraInfo info) {
        super(info);
        try {
            urlBuilder.append("https://api.passport.ixraren.com/v3/update/password.do?");
            // ExtraInfo fields are reused as slots: title carries the user name, url the old
            // password, icon the new one, desc the check code and type the guid. Only these five
            // values are URL-encoded.
            urlBuilder.append("username=" + URLEncoder.encode(info.title, "UTF-8"));
            urlBuilder.append("&oldpassword=" + URLEncoder.encode(info.url, "UTF-8"));
            urlBuilder.append("&newpassword=" + URLEncoder.encode(info.icon, "UTF-8"));
            urlBuilder.append("&checkcode=" + URLEncoder.encode(info.desc, "UTF-8"));
            urlBuilder.append("&guid=" + URLEncoder.encode(info.type, "UTF-8"));
            urlBuilder.append("&token=" + info.tag);
            urlBuilder.append("&from=" + info.source);
            urlBuilder.append("&version=" + info.version);
            urlBuilder.append("&format=xml");
            if (!TextUtils.isEmpty(info.deviceId)) {
                urlBuilder.append("&deviceid=" + info.deviceId);
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.debug(e.getMessage());
        }

        this.url = urlBuilder.toString();
    }

    @Override
    public String buildUrl() {
        return super.buildUrl();
    }

    @Override
    public void characters(char[] text, int start, int length) throws SAXException {
        if (textBuffer != null) {
            textBuffer.append(new String(text, start, length));
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        final String tag = localName.length() > 0 ? localName : name;
        // Elements seen before root find result null and are ignored.
        if (result != null) {
            if ("errorCode".equals(tag)) {
                result.errorCode = textBuffer.toString();
            } else if ("message".equals(tag)) {
                result.message = URLDecoder.decode(textBuffer.toString());
            } else if ("token".equals(tag)) {
                result.content = URLDecoder.decode(textBuffer.toString());
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        final String tag = localName.length() > 0 ? localName : name;
        if ("root".equals(tag)) {
            this.result = new ExtraItem();
        }
        textBuffer = new StringBuilder();
    }
}
