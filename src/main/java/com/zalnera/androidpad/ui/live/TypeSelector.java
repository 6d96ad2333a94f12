package com.zalnera.androidpad.ui.live;

/** The kind of list a live screen shows and the page of it loaded last (from 1). */
class TypeSelector {

	private LiveChannelType type;
	private int page = 1;

	TypeSelector(LiveChannelType type) {
		this.type = type;
	}

	LiveChannelType getType() {
		return type;
	}

	/** Another kind starts again from page 1. */
	void setType(LiveChannelType type) {
		if (this.type != type) {
			this.type = type;
			this.page = 1;
		}
	}

	int getPage() {
		return page;
	}

	void setPage(int page) {
		this.page = page;
	}
}
