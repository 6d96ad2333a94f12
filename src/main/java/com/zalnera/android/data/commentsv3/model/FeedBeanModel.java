/*
 * Holds one comment as a plain bean with getters and setters, covering its author, the item it
 * refers to and nested replies of the same type, so a comment tree is built from the reply lists.
 * It also implements CommentItem, but getCommentType always returns 0 and the two CommentItem
 * setters store nothing, so list code that reads the type sees 0 for every comment.
 */
package com.zalnera.android.data.commentsv3.model;

import java.util.List;

public class FeedBeanModel extends BaseCommentsModel implements CommentItem{

	private Long id;
	
	private Long pid;
	
	private String ref_name;
	
	private String content;
	
	private String addition;
	
	private int up_ct;
	
	private int reply_ct;
	
	private int free_report;
	
	private String appplt;
	
	private String appver;

	private UserBeanModel user;
	//@see to 回复uername
	private String atUserName;
	//@see to 回复nick
	private String atNickName;
	
	private RefInfoBeanModel ref;
	
	/**
	 * Replies are FeedBeanModel objects themselves, so nesting can go to any depth; toString
	 * prints this list and so recurses into every reply.
	 */
	private List<FeedBeanModel> replys;
	
	
	private Long create_time;
	
	/**
	 * Separate from getCommentType: setType writes here, while the CommentItem methods below
	 * neither read nor write this field.
	 */
	private int type;
	
	//是否是不需要检查的，不需要网络请求检查
	private boolean unCheckComment = false;
	
	//本地数据,是否是点赞的评论
	public boolean isDing;
	
	private boolean isHot = false;
	
	public String getAddition() {
		return addition;
	}

	public String getAppplt() {
		return appplt;
	}

	public String getAppver() {
		return appver;
	}

	public String getAtNickName() {
		return atNickName;
	}

	public String getAtUserName() {
		return atUserName;
	}

	public String getContent() {
		return content;
	}

	public Long getCreate_time() {
		return create_time;
	}

	public int getFree_report() {
		return free_report;
	}

	public Long getId() {
		return id;
	}

	public Long getPid() {
		return pid;
	}

	public String getRef_name() {
		return ref_name;
	}

	public int getReply_ct() {
		return reply_ct;
	}

	public List<FeedBeanModel> getReplys() {
		return replys;
	}


	public int getType() {
		return type;
	}

	public int getUp_ct() {
		return up_ct;
	}

	public UserBeanModel getUser() {
		return user;
	}

	public boolean isUnCheckComment() {
		return unCheckComment;
	}

	public void setAddition(String addition) {
		this.addition = addition;
	}

	public void setAppplt(String appplt) {
		this.appplt = appplt;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public void setAtNickName(String atNickName) {
		this.atNickName = atNickName;
	}

	public void setAtUserName(String atUserName) {
		this.atUserName = atUserName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(Long create_time) {
		this.create_time = create_time;
	}

	public void setFree_report(int free_report) {
		this.free_report = free_report;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPid(Long pid) {
		this.pid = pid;
	}

	public void setRef_name(String ref_name) {
		this.ref_name = ref_name;
	}

	public void setReply_ct(int reply_ct) {
		this.reply_ct = reply_ct;
	}

	public void setReplys(List<FeedBeanModel> replys) {
		this.replys = replys;
	}

	
	
	public void setType(int type) {
		this.type = type;
	}

	public void setUnCheckComment(boolean unCheckComment) {
		this.unCheckComment = unCheckComment;
	}

	public void setUp_ct(int up_ct) {
		this.up_ct = up_ct;
	}

	public void setUser(UserBeanModel user) {
		this.user = user;
	}

	public RefInfoBeanModel getRef() {
		return ref;
	}

	public void setRef(RefInfoBeanModel ref) {
		this.ref = ref;
	}

	/**
	 * Concatenates every field, including isDing and isHot; user, ref and replys print through
	 * their own toString.
	 */
	@Override
	public String toString() {
		return "FeedBeanModel [id=" + id + ", pid=" + pid + ", ref_name="
				+ ref_name + ", content=" + content + ", addition=" + addition
				+ ", up_ct=" + up_ct + ", reply_ct=" + reply_ct
				+ ", free_report=" + free_report + ", appplt=" + appplt
				+ ", appver=" + appver + ", user=" + user + ", atUserName="
				+ atUserName + ", atNickName=" + atNickName + ", ref=" + ref
				+ ", replys=" + replys + ", create_time=" + create_time
				+ ", type=" + type + ", unCheckComment=" + unCheckComment
				+ ", isDing=" + isDing + ", isHot=" + isHot + "]";
	}

	/**
	 * 点赞数 +1
	 */
	public void upPlusOne() {

		// Changes only this object's counter, e.g. 4 becomes 5; reply_ct and the nested replies
		// are untouched.
		up_ct = up_ct + 1;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	@Override
	public int getCommentType() {
		// Fixed at 0 whatever setCommentType was given, since that setter keeps nothing.
		return 0;
	}

	@Override
	public void setCommentType(int position) {
	}

	/**
	 * Always null, because setCommentData below discards its argument and so there is nothing to
	 * return.
	 */
	public Object getCommentData() {
		return null;
	}

	@Override
	public void setCommentData(Object obj) {
	}
	
	

}
