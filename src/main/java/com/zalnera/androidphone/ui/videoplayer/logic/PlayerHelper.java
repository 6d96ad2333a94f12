/*
 * Holds shared player helpers: a singleton that keeps the current VideoPlayerFragment, a map from
 * quality code to label, a fetch-and-parse of play info as XML, and a counter for DLNA operations.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.content.Context;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.utils.LocalPlayUrlUtil;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 播放器辅助类
 */
public final class PlayerHelper {
	
	private static PlayerHelper instance;//单例对象
	/**
	 * clearFragment removes this only for the fragment that set it, so a late clear from an old
	 * fragment cannot drop a newer one.
	 */
	private VideoPlayerFragment fragment;//VideoPlayerFragment对象
	
	private PlayerHelper(){
		
	}
	
	/**
	 * 获取PlayerHelper实体
	 */
	public static PlayerHelper getInstance(){
		if(instance == null){
			synchronized (PlayerHelper.class) {
				if(instance == null){
					instance = new PlayerHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 根据返回码转换不同的文字提示
	 * @param type
	 * @param context
	 * @return
	 */
	public static String getQualityName(int type, Context context){
		// A null context returns null; otherwise every type gets a label.
		String quality = null;
		if(context == null){
			return quality;
		}
		// Codes 3, 2, 1 and 22 have their own labels; any other value, including 0 or a negative
		// one, falls to the low-quality label.
		if(type == 3){
			quality = context.getString(R.string.player_quality_bd);//超清
		}
		else if(type == 2){
			quality = context.getString(R.string.player_quality_high);//高清
		}
		else if(type == 1){
			quality = context.getString(R.string.player_quality_middle);//标清
		}
		else if(type == 22){
			quality = context.getString(R.string.player_quality_dubi);//杜比
		}else{
			quality = context.getString(R.string.player_quality_low);//普清
		}
		return quality;
	}
	
	
	public static String fetchFromXml(String s, Context context){
		if(s == null || context == null){
			return null;
		}else {
			
			try{
				// The request URL is the play-info base with the argument added directly to its
				// end.
				BaseLocalModel m = HttpUtils.httpGet(context, LocalPlayUrlUtil.getPlayInfoUrl()+s, null,
						30000, false, null, false, null, null, 0, false);
				if (null != m && null != m.getData()) {
					SAXParserFactory sax = SAXParserFactory.newInstance();  
			        SAXParser saxParser = sax.newSAXParser();  
			        XMLReader xmlReader = saxParser.getXMLReader();  
			        try {
			        	// Loading of external general and parameter entities is turned off before
			        	// parsing the response.
			        	xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			        	xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			        } catch (Exception ignored) {
			        	// 解析器不支持该特性时沿用默认设置
			        }
			        XmlResultHandler handler = new XmlResultHandler();  
			        xmlReader.setContentHandler(handler);  
			        InputSource is = new InputSource(new StringReader(m.getData()));  
			        // XmlResultHandler collects the result while the SAX parse runs; getResult is
			        // read only after the parse has finished.
			        xmlReader.parse(is); 
			        return handler.getResult();
				}
			}catch(Exception e){
				
			}

		}
		
		// Reached when the response or its data is null or any step throws; callers get null in
		// each case.
		return null;
		
	}
	
	public static void updateDlnaOperate(Context context) {
		// Counts operations up to 10: a stored 9 becomes 10, and the next call sees 10 and sets
		// the DLNA log flag instead of counting further.
		int operate = ConfigUtil.getDlnaOperate(context);
		if(operate<10){
			operate++;
			ConfigUtil.increaseDlnaOprate(context,operate);
		}else{
			ConfigUtil.setDlnaLog(context, true);
		}
		
	}
	
	public void setFragment(VideoPlayerFragment fragment) {
		this.fragment = fragment;
	}
	
	public VideoPlayerFragment getFragment(){
		return fragment;
	}

	public void clearFragment(VideoPlayerFragment fragment){
		if(this.fragment == fragment){
			this.fragment = null;
		}
	}
}
