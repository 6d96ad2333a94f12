/*
 * Holds the media info that MediaInfoResponseHandler fills: the duration plus video and audio
 * codec details. Each codec object stays null unless a video or audio element was parsed.
 */
package com.zalnera.p2p;

public class P2PMediaInfoResponse extends P2PXmlResponse {

	public CodecVideo videoCodec;
	public CodecAudio audioCodec;
	public long duration;
	public static class CodecVideo{
		public String codec;
		public int frameRate;
		public int width;
		public int height;
	}
	public static class CodecAudio{
		public String codec;
		public int channels; //声道
		public int sampleRate;//采样率
		public int sampleSize;//采样尺寸
	}
}
