/*
 * Parses a playback-info XML reply into one BoxPlay2 through SAX callbacks, and builds the request
 * URL for it from the request Bundle. The constructor creates result and seeds it from the Bundle;
 * parseBoxPlay then feeds the XML bytes to a reader that calls startElement, characters and
 * endElement on this object. startElement creates model objects from attributes and remembers the
 * most recent container element in currentTag, while endElement uses currentTag and the text
 * gathered since the last start tag to fill leaf values. currentDt, currentProgram, currentDrag
 * and currentLogoExt carry the open container between the two callbacks.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.BoxPlay2$Channel;
import com.zalnera.android.data.model.BoxPlay2$Channel$File;
import com.zalnera.android.data.model.BoxPlay2$Channel$Item;
import com.zalnera.android.data.model.BoxPlay2$Channel$Point;
import com.zalnera.android.data.model.BoxPlay2$Channel$Point$Item;
import com.zalnera.android.data.model.BoxPlay2$Channel$Stream;
import com.zalnera.android.data.model.BoxPlay2$Drag;
import com.zalnera.android.data.model.BoxPlay2$Drag$Sgm;
import com.zalnera.android.data.model.BoxPlay2$Dt;
import com.zalnera.android.data.model.BoxPlay2$Image;
import com.zalnera.android.data.model.BoxPlay2$ItemList;
import com.zalnera.android.data.model.BoxPlay2$LangItem;
import com.zalnera.android.data.model.BoxPlay2$Logo;
import com.zalnera.android.data.model.BoxPlay2$Programs;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 
 * 解析BoxPlay的xml
 * 
 */
public class BoxPlayHandler extends AbstractDataHandler<Bundle, BoxPlay2> {
	/**
	 * Kept to resolve the base path when the request URL is built.
	 */
	private Context context;
	/**
	 * Text of the current element; null until the first start tag, then replaced by a fresh
	 * builder at every start tag.
	 */
	private StringBuilder textBuffer;
	private BoxPlay2$Dt currentDt;
	private BoxPlay2$Programs currentProgram;
	private BoxPlay2$Drag currentDrag;
	/**
	 * currentTag holds the last container element opened and is not cleared when that element
	 * closes; currentLogoExt is the ext attribute of the logo url being read.
	 */
	private String currentTag, currentLogoExt;

	public BoxPlayHandler(Context context, Bundle params) {
		super(params);

		this.context = context;
		// result is filled in place by the SAX callbacks and returned by parseBoxPlay, so its
		// request fields are set here before any parsing.
		result = new BoxPlay2();
		result.mContext = context;
		result.type = getParams().getString("type");
		result.vvid = getParams().getString("vvid");
        result.sv = getParams().getString("sv");
		// The elapsed-realtime clock counts from boot and ignores wall-clock changes, so it suits
		// measuring time since this request.
		result.boxplayRequestTime = SystemClock.elapsedRealtime();
		timeout=15;
	}
	
	private String buildQueryString(Bundle params) {
		String query = "";
		if (null != params && !params.isEmpty()) {
			StringBuffer q = new StringBuffer();
			int i = 0;
			if (params != null) {
				for (String key : params.keySet()) {
					String value = params.getString(key);
					// 跳过值为null的参数，但仍计数
					if (null != value || "".equals(value)) {
						if (i == 0) {
							q.append("");
						} else {
							q.append("&");
						}
						try {
							// The token value is appended as is; every other key and value is
							// URL-encoded as UTF-8.
							if (key.equals("token")) {
								q.append(key + "=" + value);
							} else {
								q.append(URLEncoder.encode(key, "UTF-8") + "="
										+ URLEncoder.encode(value, "UTF-8"));
							}
						} catch (UnsupportedEncodingException e) {
							// On an encoding failure the separator has already been written, but
							// the pair itself is left out of the query.
							LogUtils.error(e.toString(), e);
						}
					}

					i++;
				}
			}
			query = q.toString();
		}
		return query;
	}
	
	@Override
	public String buildRequestUrl() {
		StringBuffer url = new StringBuffer();
		url.append(DataCommon.getBoxplayPath(context, path));
		// The "&" is added after the base path even when buildQueryString returns "" for a null or
		// empty Bundle.
		url.append("&" + buildQueryString(params));
		return url.toString().trim();
	}
	
	/**
	 * Parses with this handler as both content handler and entity resolver and returns result; a
	 * configuration, SAX or I/O failure is only printed, and result comes back with whatever was
	 * filled before the failure.
	 */
	public BoxPlay2 parseBoxPlay(String rawxml) {
		try {
			this.xml = rawxml;
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp;
			sp = spf.newSAXParser();
			XMLReader xr;

			xr = sp.getXMLReader();
			xr.setContentHandler(this);
			xr.setEntityResolver(this);
			// getBytes encodes with the platform default charset, and the parser reads those bytes
			// as the XML stream.
			InputStream is = new ByteArrayInputStream(xml.getBytes());
			InputSource source = new InputSource(is);
			xr.parse(source);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text that arrives before the first start tag has no buffer and is dropped.
		if (null == textBuffer) {
			return;
		}
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		// The raw XML kept by parseBoxPlay is attached to result once the whole document has been
		// read.
		result.setRawXML(xml);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// localName is empty when the reader is not namespace-aware, and qName is used instead.
		qName = localName.length() > 0 ? localName : qName;

		if (null == textBuffer) {
			return;
		}
		// The branch is picked by the container last opened, and the closing element's name then
		// picks the field; e.g. <dt><st>1.2</st></dt> sets currentDt.st to "1.2".
		if (currentTag != null && "dt".equalsIgnoreCase(currentTag)
				&& currentDt != null) {
			if ("sh".equalsIgnoreCase(qName)) {
				currentDt.sh = textBuffer.toString().trim();
			} else if ("st".equalsIgnoreCase(qName)) {
				currentDt.st = textBuffer.toString().trim();
			} else if ("bwt".equalsIgnoreCase(qName)) {
				currentDt.bwt = textBuffer.toString().trim();
			} else if ("bh".equalsIgnoreCase(qName)) {
				currentDt.bh = textBuffer.toString().trim();
			} else if ("port".equalsIgnoreCase(qName)) {
				currentDt.port = textBuffer.toString().trim();
			} else if ("key".equalsIgnoreCase(qName)) {
				currentDt.k = textBuffer.toString().trim();
			}
		} else if (currentTag != null && "e".equalsIgnoreCase(currentTag)
				&& currentProgram != null) {
			if ("liveEndTime".equalsIgnoreCase(qName)) {
				currentProgram.liveEndTime = textBuffer.toString().trim();
			} else if ("sectionID".equalsIgnoreCase(qName)) {
				currentProgram.sectionId = textBuffer.toString().trim();
			}
		} else if ("logo".equalsIgnoreCase(currentTag)
				&& "url".equalsIgnoreCase(qName) && currentLogoExt != null) {
			if(result.logo != null)
				result.logo.urlMap.put(currentLogoExt, textBuffer.toString()
					.trim());
		} else if (currentTag != null && "lang".equalsIgnoreCase(currentTag)) {
			if ("start".equalsIgnoreCase(qName)) {
				result.startTime = textBuffer.toString()
						.trim();
			} else if ("end".equalsIgnoreCase(qName)) {
				result.endTime = textBuffer.toString()
						.trim();
			}
		} else if (currentTag != null && "itemList".equalsIgnoreCase(currentTag)) {
			// The item object was created and appended at its start tag, so its text goes to the
			// last entry of the list.
			if ("item".equalsIgnoreCase(qName)) {
				if (result.itemList != null && result.itemList.size() > 0)
					result.itemList.get(result.itemList.size() - 1).value = textBuffer
					.toString().trim();
			}
		}

		// uh is read whatever container is current.
		if ("uh".equalsIgnoreCase(qName)) {
			result.uh = textBuffer.toString().trim();
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Same name choice as endElement, with TextUtils so a null localName also falls back to
		// qName.
		qName = !TextUtils.isEmpty(localName) ? localName : qName;
		// The chain is tested in order, so a container's own start tag (file, stream, point, logo,
		// drag) hits its qName branch first, and an item inside it is routed by currentTag, which
		// still names that container.
		if ("error".equalsIgnoreCase(qName)) {
			String code = attributes.getValue("code");
			result.error = code;
			String pay = attributes.getValue("pay");
			result.pay = pay;
		} else if ("channel".equalsIgnoreCase(qName)) {
			// Each channel element replaces result.channel; the point, file and stream branches
			// below write into result.channel and need a channel element to have come first.
			BoxPlay2$Channel channel = new BoxPlay2$Channel();
			result.channel = channel;
			channel.url = attributes.getValue("id");
			channel.status = ParseUtil.parseInt(attributes.getValue("dur"));
			channel.channelType = attributes.getValue("vt");
			channel.code = attributes.getValue("nm");
			channel.name = attributes.getValue("mv");
			channel.bitrateLevel = ParseUtil.parseInt(attributes.getValue("pt"));
			// ts is parsed as a long and multiplied by 1000, e.g. 1700 becomes 1700000.
			channel.updateTime = ParseUtil.parseLong(attributes.getValue("ts")) * 1000;
			channel.description = attributes.getValue("share_slogan");
			channel.label = attributes.getValue("pno");
			channel.mark = attributes.getValue("sectionId");
			channel.sourceType = ParseUtil.parseInt(attributes.getValue("tbcid"));
			channel.note = attributes.getValue("sectionTitle");
		} else if ("point".equalsIgnoreCase(qName)) {
			result.channel.points = new BoxPlay2$Channel$Point();
		} else if (currentTag != null && "point".equalsIgnoreCase(currentTag)
				&& "item".equalsIgnoreCase(qName)) {
			BoxPlay2$Channel$Point$Item item = new BoxPlay2$Channel$Point$Item();
			item.type = attributes.getValue("type");
			item.time = ParseUtil.parseInt(attributes.getValue("time"));
			item.title = attributes.getValue("title");
			result.channel.points.itemList.add(item);
		} else if ("file".equalsIgnoreCase(qName)) {
			result.channel.fileInfo = new BoxPlay2$Channel$File();
			result.channel.fileInfo.cur = ParseUtil.parseInt(attributes.getValue("cur"));
		} else if (currentTag != null && "file".equalsIgnoreCase(currentTag)
				&& "item".equalsIgnoreCase(qName)) {
			BoxPlay2$Channel$Item item = new BoxPlay2$Channel$Item();
			item.bitrate = attributes.getValue("bitrate");
			item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
			item.watch = ParseUtil.parseInt(attributes.getValue("watch"));
			item.rid = attributes.getValue("rid");
			item.width = ParseUtil.parseInt(attributes.getValue("width"));
			item.height = ParseUtil.parseInt(attributes.getValue("height"));
			item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
			result.channel.fileInfo.itemList.add(item);
		} else if ("stream".equalsIgnoreCase(qName)) {
			BoxPlay2$Channel$Stream stream = new BoxPlay2$Channel$Stream();
			stream.delay = attributes.getValue("delay");
			stream.interval = attributes.getValue("interval");
			stream.cft = ParseUtil.parseInt(attributes.getValue("cft"));
			result.channel.streamInfo = stream;
		} else if (currentTag != null
				&& "stream".equalsIgnoreCase(currentTag)
				&& "item".equalsIgnoreCase(qName)) {
			BoxPlay2$Channel$Item item = new BoxPlay2$Channel$Item();
			item.rid = attributes.getValue("rid");
			item.bitrate = attributes.getValue("bitrate");
			item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
			item.watch = ParseUtil.parseInt(attributes.getValue("watch"));
			result.channel.streamInfo.itemList.add(item);
		} else if ("dt".equalsIgnoreCase(qName)) {
			currentDt = new BoxPlay2$Dt();
			// ft is parsed only when present; otherwise the field keeps its default.
			if (null != attributes.getValue("ft")) {
				currentDt.ft = ParseUtil.parseInt(attributes
						.getValue("ft"));
			}
			result.dtList.add(currentDt);
		} else if ("img".equalsIgnoreCase(qName)) {
			BoxPlay2$Image image = new BoxPlay2$Image();
			image.c = ParseUtil.parseInt(attributes.getValue("c"));
			image.h = ParseUtil.parseInt(attributes.getValue("h"));
			image.r = ParseUtil.parseInt(attributes.getValue("r"));
			image.i = ParseUtil.parseInt(attributes.getValue("i"));
			result.image = image;
		} else if ("logo".equalsIgnoreCase(qName)) {
			BoxPlay2$Logo logo = new BoxPlay2$Logo();
			result.logo = logo;
			logo.align = attributes.getValue("align");
			logo.ax = ParseUtil.parseDouble(attributes.getValue("ax"));
			logo.ay = ParseUtil.parseDouble(attributes.getValue("ay"));
			logo.width = ParseUtil.parseDouble(attributes.getValue("width"));
		} else if ("logo".equalsIgnoreCase(currentTag)
				&& "url".equalsIgnoreCase(qName)) {
			// Remembered for endElement, which stores the url text under this ext.
			currentLogoExt = attributes.getValue("ext");
		} else if ("drag".equalsIgnoreCase(qName)) {
			currentDrag = new BoxPlay2$Drag();
			currentDrag.ft = ParseUtil.parseInt(attributes.getValue("ft"));
			result.dragList.add(currentDrag);
		} else if ("drag".equalsIgnoreCase(currentTag)
				&& "sgm".equalsIgnoreCase(qName)) {
			// An sgm seen before any drag element is skipped.
			if (null != currentDrag) {
				BoxPlay2$Drag$Sgm sgm = new BoxPlay2$Drag$Sgm();
				sgm.no = attributes.getValue("no");
				sgm.hl = attributes.getValue("hl");
				sgm.dur = attributes.getValue("dur");
				sgm.fs = attributes.getValue("fs");
				currentDrag.sgmList.add(sgm);
			}
		} else if ("e".equals(qName)) {
			currentProgram = new BoxPlay2$Programs();
			result.programList.add(currentProgram);
		} else if (currentTag != null && "lang".equalsIgnoreCase(currentTag)
				&& "item".equalsIgnoreCase(qName)) {
			BoxPlay2$LangItem item = new BoxPlay2$LangItem();
			item.langtitle = attributes.getValue("title");
			item.langcid = attributes.getValue("cId");
			result.langList.add(item);
		} else if ("barrage".equalsIgnoreCase(qName)) {
			result.default_display = attributes.getValue("default_display");
		} else if (currentTag != null && "itemList".equalsIgnoreCase(currentTag) && "item".equalsIgnoreCase(qName)) {
			// The list is made on the first item, so result.itemList stays null when no itemList
			// item appears.
			if(result.itemList == null)
				result.itemList = new ArrayList<BoxPlay2$ItemList>();
			BoxPlay2$ItemList item = new BoxPlay2$ItemList();
			
			item.id = attributes.getValue("id");
			item.intValue = attributes.getValue("intValue");

			result.itemList.add(item);
		}
		// A fresh buffer per start tag means endElement sees only text since the latest start tag,
		// which for a leaf element is its own text.
		textBuffer = new StringBuilder();
		// 保存父级tag的名称
		if ("file".equalsIgnoreCase(qName) || "channel".equalsIgnoreCase(qName)
				|| "dt".equalsIgnoreCase(qName)
				|| "drag".equalsIgnoreCase(qName)
				|| "stream".equalsIgnoreCase(qName)
				|| "point".equalsIgnoreCase(qName)
				|| "logo".equalsIgnoreCase(qName)
				|| "drag".equalsIgnoreCase(qName)
				|| "e".equalsIgnoreCase(qName)
				|| "lang".equalsIgnoreCase(qName)
				|| "itemList".equalsIgnoreCase(qName)) {
			// currentTag is set after the branch chain, so the branches above saw the previous
			// container, and it stays set until another container starts.
			currentTag = qName;
		}
	}
}
