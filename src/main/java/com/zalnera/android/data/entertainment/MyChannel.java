/*
 * Serializable channel record whose identity rests only on chid: equals and hashCode ignore every
 * other field, so two instances with the same chid but different names, counts or flags count as
 * the same entry in sets and map keys.
 */
package com.zalnera.android.data.entertainment;

import java.io.Serializable;

/**
 * book channel
 */
public class MyChannel implements Serializable {
	public String chid;
	public String name;
	public String intro;
	public String img;
	public int type;
	public String msg;
	public long time;
	public int isf = 0;
	public int count;
	public String create = "";
	public int issilent;
	public int isunfollow;
	public String fs;

	private static final long serialVersionUID = 4906823721973217798L;

	@Override
	public int hashCode() {
		final int prime = 31;
		// A null chid hashes to 31, otherwise the result is 31 plus chid's hash, which keeps
		// hashCode consistent with equals comparing only chid.
		int result = prime + ((chid == null) ? 0 : chid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MyChannel other = (MyChannel) obj;
		// Two null chids are treated as equal; because getClass is compared above, a subclass
		// instance never equals a plain MyChannel.
		if (chid == null) {
			if (other.chid != null)
				return false;
		} else if (!chid.equals(other.chid))
			return false;
		return true;
	}

}
