/*
 * Tests XmlResultHandler as a SAX content handler. A helper parses a string with the JDK's own
 * parser and returns the handler's result. Each leaf element with text becomes a "name: value"
 * line, the lines are joined by newlines, and the text is trimmed. Empty elements and elements
 * that only contain others add no line, and a document with no values gives null.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

/**
 * It needs no Android classes, so it runs as plain JUnit without the Robolectric runner.
 */
public class XmlResultHandlerTest {

    /**
     * A new reader and handler for each call, so results never carry over between parses.
     */
    private static String parse(String xml) throws Exception {
        XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        XmlResultHandler handler = new XmlResultHandler();
        reader.setContentHandler(handler);
        reader.parse(new InputSource(new StringReader(xml)));
        return handler.getResult();
    }

    @Test
    public void playInfoBecomesOneLinePerValue() throws Exception {
        assertEquals("bitrate: 1200\nbuffer: 35",
                parse("<playinfo><stream><bitrate>1200</bitrate><empty/></stream><buffer> 35 </buffer></playinfo>"));
        assertNull(parse("<playinfo><stream/></playinfo>"));
    }
}
