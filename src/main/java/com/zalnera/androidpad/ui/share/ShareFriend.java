package com.zalnera.androidpad.ui.share;

/**
 * Someone on a share platform who can be mentioned.
 */
public class ShareFriend {

	public String id;
	public String name;
	public String nickname;
	public String avatar;

	/** "id\tname\tnickname\tavatar", as the recent list stores it. */
	String toLine() {
		return clean(id) + "\t" + clean(name) + "\t" + clean(nickname) + "\t" + clean(avatar);
	}

	static ShareFriend fromLine(String line) {
		String[] parts = line.split("\t", -1);
		if (parts.length != 4 || (parts[1].length() == 0 && parts[2].length() == 0)) {
			return null;
		}
		ShareFriend friend = new ShareFriend();
		friend.id = parts[0];
		friend.name = parts[1];
		friend.nickname = parts[2];
		friend.avatar = parts[3];
		return friend;
	}

	private static String clean(String value) {
		return value == null ? "" : value.replace('\t', ' ').replace('\n', ' ');
	}
}
