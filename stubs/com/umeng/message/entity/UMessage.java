package com.umeng.message.entity;

import java.util.Map;

/** Stand-in for the Umeng push SDK's message (not served): its title, text and custom payload. */
public class UMessage {
	public String title;
	public String text;
	public String custom;
	public Map<String, String> extra;
}
