/*
 * Deep-copies an object by serializing it with Java serialization into a byte array and reading it
 * back. The object and everything it reaches must be Serializable; otherwise the exception is
 * printed and null is returned.
 */
package com.zalnera.androidphone.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DeepCopyUtil {
	/**
	 * 深拷贝
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deepCopy(T t) {
		T result = null;
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(t);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			result = (T) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
