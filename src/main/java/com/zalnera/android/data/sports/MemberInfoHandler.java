/*
 * SAX handler that requests the member's ball-coin info and parses the XML held in content into a
 * ScheduleScore through a ScoreBuilder. startDocument creates a fresh builder and text buffer, and
 * startElement empties the buffer. characters collects text, and endElement maps the isexist,
 * pbamount and err tags into the builder. The closing member tag then stores the built result in
 * the inherited result field. parseMemberInfo attaches this handler to an XMLReader, parses, and
 * returns getParsedResult.
 */
package com.zalnera.android.data.sports;

import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.sports.model.ScheduleScore;
import com.zalnera.android.data.sports.model.ScoreBuilder;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 获取球币数量(看球值，直播币)
 */
public class MemberInfoHandler extends AbstractDataHandler {

	/**
	 * Text of the element being read; it is cleared on every start tag, so it holds only the text
	 * since the most recent opening tag.
	 */
	private StringBuilder contentBuilder;
	private ScoreBuilder memberInfoBuilder;
	private ScheduleScore memberInfo;

	public MemberInfoHandler(String content) {
		super(content);
	}

	@Override
	public String getRequestUrl() {
		// Also sets the inherited requestUrl field, so that field is filled only once this method
		// has been called.
		requestUrl = new StringBuilder(
		"http://api.pb.example/getmemberinfo")
		.toString();
		return requestUrl;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// A parser may split one element's text over several calls, so the pieces are appended
		// rather than replacing the buffer.
		super.characters(ch, start, length);

		if (contentBuilder != null) {
			String str = new String(ch, start, length);
			contentBuilder.append(str);
		}
		LogUtils.info("元素内容：" + new String(ch, start, length));
	}

	@Override
	public Object getResult() throws ParserConfigurationException,
			SAXException, IOException {
		return parseMemberInfo();
	}

	public ScheduleScore parseMemberInfo() throws ParserConfigurationException,
			SAXException, IOException {
		XMLReader xreader = SAXParserFactory.newInstance().newSAXParser()
		.getXMLReader();
		xreader.setContentHandler(this);
		// 不解析外部实体
		xreader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// content must be a String, and its bytes use the platform default charset.
		ByteArrayInputStream is = new ByteArrayInputStream(((String) content).getBytes());
		xreader.parse(new InputSource(is));
		memberInfo = (ScheduleScore) getParsedResult();
		return memberInfo;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// localName is empty when the parser is not namespace-aware, so the qualified name is used
		// instead.
		String tag = localName.length() > 0 ? localName : qName;

		if ("isexist".equals(tag)) {
			String typeStr = contentBuilder.toString().trim();

			// Only plain digits are accepted, e.g. "1" sets type 1, while "-1" or an empty element
			// leaves the type unset.
			if (typeStr.matches("\\d+")) {
				memberInfoBuilder.setType(Integer.valueOf(typeStr));
			}

		} else if ("pbamount".equals(tag)) {
			String bankStr = contentBuilder.toString().trim();

			// Accepts "12", "12." and "12.50" (set as 12.5f) but rejects ".5" and negative values.
			if (bankStr.matches("\\d+[.]?\\d*")) {
				memberInfoBuilder.setScore(Float.valueOf(bankStr));
			}

		} else if ("err".equals(tag)) {
			memberInfoBuilder.setLabel(contentBuilder.toString().trim());

		} else if ("member".equals(tag)) {
			// The closing member tag ends the record; the tags above only change the builder until
			// then.
			memberInfo = memberInfoBuilder.getResult();
			result = memberInfo;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		memberInfoBuilder = new ScoreBuilder();
		contentBuilder = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// 清空当前元素内容
		contentBuilder.delete(0, contentBuilder.length());
	}
}
