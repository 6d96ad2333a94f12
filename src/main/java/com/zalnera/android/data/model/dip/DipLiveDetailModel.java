package com.zalnera.android.data.model.dip;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder filled through setters; programs are looked up by section id.
 */
public class DipLiveDetailModel extends BaseDipModel {

	private List<Program> programList;

	/**
	 * Returns the first program whose sectionId equals the argument. Returns null for a null or
	 * empty list, for no match, or for a null argument. Programs with a null sectionId are
	 * skipped.
	 */
	public Program getProgramById (String sectionId) {
		if (programList != null && programList.size() != 0) {
			for (final Program program : programList) {
				if (program.sectionId != null && program.sectionId.equals(sectionId)) {
					return program;
				}
			}
		}
		return null;
	}

	/**
	 * @return the programList
	 */
	public List<Program> getProgramList() {
		return programList;
	}

	/**
	 * @param programList the programList to set
	 */
	public void setProgramList(List<Program> programList) {
		this.programList = programList;
	}


	/**
	 * Serializable, so every field must stay serializable. channelIdList is declared as List, so
	 * the list actually stored must itself be serializable, such as ArrayList, or serialization
	 * throws.
	 */
	public static class Program implements Serializable {
		/**
		 * Package-private so getProgramById can read it directly.
		 */
		String sectionId;
		private String title;
		private int auth;
		private long freeTime;
		private long buyStartTime;
		private long buyEndTime;
		private long liveStartTime;
		private long liveEndTime;
		private double vipPrice;
		private double listPrice;
		private double promotePrice;
		private long serverTime;
		private List<String> channelIdList;

		/**
		 * @return the sectionId
		 */
		public String getSectionId() {
			return sectionId;
		}

		/**
		 * @param sectionId the sectionId to set
		 */
		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @param title the title to set
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @return the auth
		 */
		public int getAuth() {
			return auth;
		}

		/**
		 * @param auth the auth to set
		 */
		public void setAuth(int auth) {
			this.auth = auth;
		}

		/**
		 * @return the freeTime
		 */
		public long getFreeTime() {
			return freeTime;
		}

		/**
		 * @param freeTime the freeTime to set
		 */
		public void setFreeTime(long freeTime) {
			this.freeTime = freeTime;
		}

		/**
		 * @return the buyStartTime
		 */
		public long getBuyStartTime() {
			return buyStartTime;
		}

		/**
		 * @param buyStartTime the buyStartTime to set
		 */
		public void setBuyStartTime(long buyStartTime) {
			this.buyStartTime = buyStartTime;
		}

		/**
		 * @return the buyEndTime
		 */
		public long getBuyEndTime() {
			return buyEndTime;
		}

		/**
		 * @param buyEndTime the buyEndTime to set
		 */
		public void setBuyEndTime(long buyEndTime) {
			this.buyEndTime = buyEndTime;
		}

		/**
		 * @return the liveStartTime
		 */
		public long getLiveStartTime() {
			return liveStartTime;
		}

		/**
		 * @param liveStartTime the liveStartTime to set
		 */
		public void setLiveStartTime(long liveStartTime) {
			this.liveStartTime = liveStartTime;
		}

		/**
		 * @return the liveEndTime
		 */
		public long getLiveEndTime() {
			return liveEndTime;
		}

		/**
		 * @param liveEndTime the liveEndTime to set
		 */
		public void setLiveEndTime(long liveEndTime) {
			this.liveEndTime = liveEndTime;
		}

		/**
		 * @return the vipPrice
		 */
		public double getVipPrice() {
			return vipPrice;
		}

		/**
		 * @param vipPrice the vipPrice to set
		 */
		public void setVipPrice(double vipPrice) {
			this.vipPrice = vipPrice;
		}

		/**
		 * @return the listPrice
		 */
		public double getListPrice() {
			return listPrice;
		}

		/**
		 * @param listPrice the listPrice to set
		 */
		public void setListPrice(double listPrice) {
			this.listPrice = listPrice;
		}

		/**
		 * @return the promotePrice
		 */
		public double getPromotePrice() {
			return promotePrice;
		}

		/**
		 * @param promotePrice the promotePrice to set
		 */
		public void setPromotePrice(double promotePrice) {
			this.promotePrice = promotePrice;
		}

		/**
		 * @return the serverTime
		 */
		public long getServerTime() {
			return serverTime;
		}

		/**
		 * @param serverTime the serverTime to set
		 */
		public void setServerTime(long serverTime) {
			this.serverTime = serverTime;
		}

		/**
		 * @return the channelIdList
		 */
		public List<String> getChannelIdList() {
			return channelIdList;
		}

		/**
		 * @param channelIdList the channelIdList to set
		 */
		public void setChannelIdList(List<String> channelIdList) {
			this.channelIdList = channelIdList;
		}
	}


}
