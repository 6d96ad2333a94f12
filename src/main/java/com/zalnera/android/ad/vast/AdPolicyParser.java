package com.zalnera.android.ad.vast;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

/**
 * Reads the ad policy reply and picks the policy of one ad position:
 *
 * <pre>
 * &lt;policy&gt;
 *   &lt;position id="300001" local="0" rate="1" tag="preroll"&gt;
 *     &lt;rule minLength="0" maxLength="600" minPlayed="0" type="adcount=1"/&gt;
 *     ...
 *   &lt;/position&gt;
 * &lt;/policy&gt;
 * </pre>
 *
 * The first position with the id (and, when it says, the same local flag) is taken, then its first
 * rule whose video length range (seconds, maxLength 0 for no limit) holds the total length and
 * whose minPlayed the played length reaches: its type is the policy's. A position with no rule that
 * fits gives {@link #POLICY_NO_AD}; no position for the id gives null.
 */
public class AdPolicyParser {

	/** No ad for this play. */
	public static final String POLICY_NO_AD = "noad";
	/** The position's ads with no further condition. */
	public static final String POLICY_DEFAULT = "policy=default";

	private final long playedLength;
	private final long totalLength;
	private final String adPosId;
	private final String xml;
	private final boolean isLocal;

	public AdPolicyParser(long playedLength, long totalLength, String adPosId, String xml, boolean isLocal) {
		this.playedLength = playedLength;
		this.totalLength = totalLength;
		this.adPosId = adPosId;
		this.xml = xml;
		this.isLocal = isLocal;
	}

	public AdPolicy parse() {
		if (xml == null || adPosId == null) return null;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml.trim()))).getDocumentElement();
			NodeList positions = root.getElementsByTagName("position");
			for (int i = 0; i < positions.getLength(); i++) {
				Element pos = (Element) positions.item(i);
				if (!adPosId.equals(pos.getAttribute("id"))) continue;
				String local = pos.getAttribute("local");
				if (local.length() > 0 && ParseUtil.parseBoolean(local) != isLocal) continue;
				AdPolicy policy = new AdPolicy();
				policy.tag = pos.getAttribute("tag");
				policy.rate = pos.hasAttribute("rate") ? ParseUtil.parseDouble(pos.getAttribute("rate"), 1) : 1;
				policy.type = POLICY_NO_AD;
				for (Node n = pos.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n.getNodeType() != Node.ELEMENT_NODE || !"rule".equals(n.getNodeName())) continue;
					Element rule = (Element) n;
					long min = ParseUtil.parseLong(rule.getAttribute("minLength"));
					long max = ParseUtil.parseLong(rule.getAttribute("maxLength"));
					long minPlayed = ParseUtil.parseLong(rule.getAttribute("minPlayed"));
					if (totalLength >= min && (max <= 0 || totalLength < max) && playedLength >= minPlayed) {
						String type = rule.getAttribute("type");
						policy.type = type.length() > 0 ? type : POLICY_DEFAULT;
						break;
					}
				}
				return policy;
			}
		} catch (Exception e) {
			LogUtils.error("ad policy parse error: " + e);
		}
		return null;
	}
}
