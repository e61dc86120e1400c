/*
 * Holds a list of tea store card entries, each with the giver's name, card and specification
 * names, card id, send and receive times, and whether the holder is the receiver. TeaStoreCardList
 * is a non-static inner class, so every entry is tied to an enclosing TeaStoreCardListBean and
 * outside code must create it through an instance, as outer.new TeaStoreCardList().
 */
package com.ellaria.teahouse.bean;

import java.util.ArrayList;

public class TeaStoreCardListBean {
	/**
	 * Null until set; the getter hands back the stored list itself, not a copy.
	 */
	private ArrayList<TeaStoreCardList> teaStoreCardList;

	public ArrayList<TeaStoreCardList> getTeaStoreCardList() {
		return teaStoreCardList;
	}

	public void setTeaStoreCardList(ArrayList<TeaStoreCardList> teaStoreCardList) {
		this.teaStoreCardList = teaStoreCardList;
	}

	public class TeaStoreCardList {
		private String userName;// 赠送人名字
		private String teaStoreCardName;// 茶荷名字
		private String standardName;// 规格名字
		private int teaStoreCardId;// 茶荷
		/**
		 * Both times are longs that read as 0 when never set, so 0 cannot be told apart from a
		 * real value here.
		 */
		private long sendTime;// 赠送时间
		private long recvTime;// 接收时间
		/**
		 * Defaults to false when never set.
		 */
		private boolean receiveBy;// true是自己 false他人

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTeaStoreCardName() {
			return teaStoreCardName;
		}

		public void setTeaStoreCardName(String teaStoreCardName) {
			this.teaStoreCardName = teaStoreCardName;
		}

		public long getSendTime() {
			return sendTime;
		}

		public void setSendTime(long sendTime) {
			this.sendTime = sendTime;
		}

		public long getRecvTime() {
			return recvTime;
		}

		public void setRecvTime(long recvTime) {
			this.recvTime = recvTime;
		}

		public String getStandardName() {
			return standardName;
		}

		public void setStandardName(String standardName) {
			this.standardName = standardName;
		}

		public boolean isReceiveBy() {
			return receiveBy;
		}

		public void setReceiveBy(boolean receiveBy) {
			this.receiveBy = receiveBy;
		}

		public int getTeaStoreCardId() {
			return teaStoreCardId;
		}

		public void setTeaStoreCardId(int teaStoreCardId) {
			this.teaStoreCardId = teaStoreCardId;
		}

	}

}
