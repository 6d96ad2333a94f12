package com.zalnera.androidpad.push;

/** A message as the push feed lists it: "id:content", the content being the message's JSON. */
public class MessageEntry {

	public String id;

	public String content;
}
