/*
 * Plain holder for a channel's details: the channel, its package list and the user's purchase
 * state (bought, expired, valid-until time), written and read through paired getters and setters
 * with no parsing or checks.
 */
package com.zalnera.android.data.model.dip;

import java.util.List;

public class DipChannelDetailModel extends BaseDipModel {

	private DipChannelModel channel;
	/**
	 * The getter and setter hand over the same list reference, so changes made by a caller show up
	 * in this model.
	 */
	private List<DipPackageModel> packetList;
	private boolean buyedExpired;
	private boolean userBuyed;
	private long userBuyedValidTime;
	
	
	public DipChannelModel getChannel() {
		return channel;
	}
	public List<DipPackageModel> getPacketList() {
		return packetList;
	}
	public long getUserBuyedValidTime() {
		return userBuyedValidTime;
	}
	public boolean isBuyedExpired() {
		return buyedExpired;
	}
	public boolean isUserBuyed() {
		return userBuyed;
	}
	public void setBuyedExpired(boolean buyedExpired) {
		this.buyedExpired = buyedExpired;
	}
	public void setChannel(DipChannelModel channel) {
		this.channel = channel;
	}
	public void setPacketList(List<DipPackageModel> packetList) {
		this.packetList = packetList;
	}
	public void setUserBuyed(boolean userBuyed) {
		this.userBuyed = userBuyed;
	}
	public void setUserBuyedValidTime(long userBuyedValidTime) {
		this.userBuyedValidTime = userBuyedValidTime;
	}
	
	
}
