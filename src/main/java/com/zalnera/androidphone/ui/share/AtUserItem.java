package com.zalnera.androidphone.ui.share;

import java.io.Serializable;

/**
 * A user that can be @-mentioned in a share: the name shown and the platform's user id. Stored
 * in the share history as "nickname#userId".
 */
public class AtUserItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String nickname;

	public String userId;

	public AtUserItem(String nickname, String userId) {
		this.nickname = nickname;
		this.userId = userId;
	}

	@Override
	public String toString() {
		return nickname + "#" + userId;
	}
}
