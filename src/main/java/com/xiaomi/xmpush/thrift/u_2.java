/*
 * Converts between thrift TBase objects and byte arrays. One a fills a given object from bytes and
 * throws on a null array. The other a serializes an object and returns null when the object is
 * null or serialization fails.
 */
package com.xiaomi.xmpush.thrift;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.a;

public class u_2 {
	

	public static <T extends TBase<T, ?>> void a(T tbase, byte b[]) throws TException {
		// A null array fails at once with a TException instead of reaching the deserializer; the
		// array length is passed to the protocol setup.
		if (b == null) {
			throw new TException("the message byte is empty.");
		} else {
			(new TDeserializer(new org.apache.thrift.protocol.k.a(true, true, b.length))).deserialize(tbase, b);
			return;
		}
	}	
	
	/**
	 * Returns null both for a null tbase and when serialization throws, so callers cannot tell the
	 * two cases apart.
	 */
	public static <T extends TBase<T, ?>> byte[] a(T tbase) {
		byte[] abyte = null;
		try {
			if (tbase != null) {
				abyte = (new TSerializer(new a.a())).serialize(tbase);
			}
		} catch (TException texception) {
			// The TException is handed to this call together with a message and is not rethrown.
			com.xiaomi.channel.commonutils.logger.b.a("convertThriftObjectToBytes catch TException.", texception);
		}
		return abyte;
	}
}
