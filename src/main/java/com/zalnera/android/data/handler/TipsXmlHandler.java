/*
 * Requests user tips and parses the XML reply into the caller's PageQuery, using a SearchFilter to
 * hold the tip. buildUrl picks one of two endpoints by the useIspServer flag and appends the
 * params unencoded. startElement creates a SearchFilter at "result" and a fresh text buffer for
 * each element. endElement writes flag and message into the PageQuery, writes tip fields into the
 * SearchFilter, attaches the tip at the end of "result", and then drops the buffer. The
 * SearchFilter setters do not match the tag names (id goes to title, url to genre and so on), so
 * readers of the result must follow this mapping.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.model.PageQuery;
import com.zalnera.android.data.model.SearchFilter;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TipsXmlHandler extends
        AbstractDataHandler<Bundle, PageQuery> {
    private SearchFilter tip;
    private StringBuilder textBuffer;
    /**
     * The four-argument constructor is the only way to select the ISP endpoint; the other
     * constructor leaves it false.
     */
    private boolean useIspServer = false;

    public TipsXmlHandler(Bundle params, PageQuery result) {
        super(params);
        this.result = result;
        useIspServer = false;
    }

    public TipsXmlHandler(Bundle params, PageQuery result,
            boolean useIspServer) {
        super(params);
        this.result = result;
        this.useIspServer = useIspServer;
    }

    /**
     * Turns %XX escapes and '+' into characters, so "a%20b+c" becomes "a b c". If the charset is
     * unsupported, the input is returned unchanged.
     */
    private String decodeUrl(String s) {
        try {
            s = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(e.toString().trim(), e);
        }
        return s;
    }

    @Override
    public String buildUrl() {
        StringBuffer url;
        if (useIspServer) {
            url = new StringBuffer("http://tips.isp.media.example/query");
        } else {
            url = new StringBuffer("http://tips.passport.media.example/getUsertipAPI.do");
        }
        if (params != null) {
            int i = 0;
            for (String key : params.keySet()) {
                if (i == 0) {
                    url.append("?");
                } else {
                    url.append("&");
                }
                url.append(key + "=" + params.getString(key));
                i++;
            }
        }
        return url.toString().trim();
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // textBuffer is null between an end tag and the next start tag, so text found there is
        // ignored.
        if (textBuffer != null) {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        textBuffer = null;
    }

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {

        // Tags are matched on localName only, so the parser must be namespace aware. With an empty
        // local name no branch matches.
        if ("flag".equals(localName)) {
            // The numeric flag is stored as the page size, and the decoded message as the keyword.
            result.setPageSize(ParseUtil.parseInt(textBuffer
                    .toString().trim()));
        } else if ("message".equals(localName)) {
            result.setKeyword(decodeUrl(textBuffer.toString()
                    .trim()));
        } else if ("result".equals(localName)) {
            // Each closing result replaces the filter, so with several result elements only the
            // last tip is kept.
            result.setFilter(tip);
        } else {
            // Before the first result element tip is null, so tip fields found there are dropped.
            if (tip != null && textBuffer != null) {
                if ("id".equals(localName)) {
                    tip.setTitle(textBuffer.toString().trim());
                } else if ("tip__type".equals(localName)) {
                    tip.setDirector(textBuffer.toString().trim());
                } else if ("title".equals(localName)) {
                    tip.setActor(decodeUrl(textBuffer.toString()
                            .trim()));
                } else if ("pic__path".equals(localName)) {
                    tip.setArea((decodeUrl(textBuffer
                            .toString().trim())));
                } else if ("url".equals(localName)) {
                    tip.setGenre(textBuffer.toString().trim());
                } else if ("description".equals(localName)) {
                    tip.setYear(decodeUrl(textBuffer.toString()
                            .trim()));
                } else if ("username".equals(localName)) {
                    tip.setSort(decodeUrl(textBuffer.toString()
                            .trim()));
                } else if ("expire__time".equals(localName)) {
                    tip.setStatus(textBuffer.toString().trim());
                } else if ("is__deleted".equals(localName)) {
                    tip.setLanguage(textBuffer.toString().trim());
                } else if ("create__time".equals(localName)) {
                    tip.setType(textBuffer.toString().trim());
                } else if ("update__time".equals(localName)) {
                    tip.setTag(textBuffer.toString().trim());
                } else if ("extern".equals(localName)) {
                    tip.setCategory(decodeUrl(textBuffer.toString()
                            .trim()));
                } else if ("tip__manage__id".equals(localName)) {
                    tip
                            .setRegion(textBuffer.toString()
                                    .trim());
                }
            }
        }
        // Dropping the buffer means a parent's closing tag never reuses text left over from its
        // last child.
        textBuffer = null;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String name,
            Attributes attributes) throws SAXException {

        if ("result".equals(localName)) {
            tip = new SearchFilter();
        }
        textBuffer = new StringBuilder();
    }

}
