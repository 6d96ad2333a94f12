/*
 * Describes one file upload: path, name, id, target URL, sizes, times, progress and a numeric
 * status. It carries this between storage, the service and broadcast receivers. It round-trips
 * through a hand-built JSON string for the database and through Parcel for intents, and each route
 * must cover the same fields. Status is a stage value from 240 to 255, possibly ORed with the
 * ERROR or CANCEL bit ranges.
 */
package com.zalnera.android.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class UploadRequest implements Parcelable {

	private String uploadId = "";
	private String uploadURL = "";
	private String filePath = "";
	private String nickName = "";
	private long size = 0;
	private long uploadedSize = 0;
	private long lastModifyTime = 0;
	private long startTime = 0;
	private long endTime = 0;
	private int uploadStatus = 0;
	private int uploadProgress = 0;

	/**
	 * Stages use 240 to 255 and fit in the low byte, while ERROR and CANCEL fill the next two
	 * bytes. That lets either be ORed onto a stage and tested with a mask, for example
	 * IN_PROGRESS|CANCEL = 0xff00f2.
	 */
	public enum UPLOAD_STATUS {
		START(240),
		INITED(241),
		IN_PROGRESS(242),
		ON_SAVED(243),
		SAVED_INFO(244),
		COMPLETED(255),
		ERROR(0xff00),
		CANCEL(0xff0000);
		private int value = 0;

		private UPLOAD_STATUS(int value) {
			this.value = value;
		}

		public int intValue() {
			return value;
		}
	}

	public static final Parcelable.Creator<UploadRequest> CREATOR = new UploadRequestCreator();

	/**
	 * Only fromJson uses this constructor; parceled instances come from the Parcel constructor.
	 */
	private UploadRequest() {
		super();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Changing one method without the
	 * other misaligns every later field.
	 */
	UploadRequest(Parcel source) {
		uploadId = source.readString();
		filePath = source.readString();
		nickName = source.readString();
		size = source.readLong();
		uploadedSize = source.readLong();
		startTime = source.readLong();
		endTime = source.readLong();
		uploadStatus = source.readInt();
		uploadURL = source.readString();
		lastModifyTime = source.readLong();
		uploadProgress = source.readInt();
	}

	/**
	 * Returns null for empty input or unparsable JSON. Missing keys fall back to empty strings and
	 * zeros through the opt getters.
	 */
	public static UploadRequest fromJson(String jsonString) {
		UploadRequest request = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				request = new UploadRequest();
				request.uploadId = jsonObject.optString("uploadId");
				request.filePath = jsonObject.optString("filePath");
				request.nickName = jsonObject.optString("nickName");
				request.size = jsonObject.optLong("size");
				request.uploadedSize = jsonObject.optLong("uploadedSize");
				request.startTime = jsonObject.optLong("startTime");
				request.endTime = jsonObject.optLong("endTime");
				request.uploadStatus = jsonObject.optInt("uploadStatus");
				request.uploadURL = jsonObject.optString("uploadURL");
				request.lastModifyTime = jsonObject.optLong("lastModifyTime");
				request.uploadProgress = jsonObject.optInt("uploadProgress");
			} catch (Exception e) {
				LogUtils.error("xiaoming toUploadRequest error ->" + e);
			}
		}
		return request;
	}

	public String getUploadId() {
		return uploadId;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setUploadedSize(long uploadedSize) {
		this.uploadedSize = uploadedSize;
	}

	public void setUploadStatus(UPLOAD_STATUS uploadStatus) {
		this.uploadStatus = uploadStatus.intValue();
	}

	public void setUploadId(String uploadId) {
		this.uploadId = uploadId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setUploadURL(String uploadURL) {
		this.uploadURL = uploadURL;
	}

	public long getSize() {
		return size;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public long getUploadedSize() {
		return uploadedSize;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public String getUploadURL() {
		return uploadURL;
	}

	public long getLastModifyTime() {
		return lastModifyTime;
	}

	/**
	 * Strings are written verbatim between quotes and numbers are written bare, using the same
	 * keys that fromJson reads.
	 */
	public String toJson() {

		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append("\"uploadId\":\"").append(uploadId).append("\",");
		builder.append("\"uploadURL\":\"").append(uploadURL).append("\",");
		builder.append("\"filePath\":\"").append(filePath).append("\",");
		builder.append("\"nickName\":\"").append(nickName).append("\",");
		builder.append("\"size\":").append(size).append(",");
		builder.append("\"lastModifyTime\":").append(lastModifyTime)
				.append(",");
		builder.append("\"uploadedSize\":").append(uploadedSize).append(",");
		builder.append("\"startTime\":").append(startTime).append(",");
		builder.append("\"endTime\":").append(endTime).append(",");
		builder.append("\"uploadProgress\":").append(uploadProgress)
				.append(",");
		builder.append("\"uploadStatus\":").append(uploadStatus);
		builder.append("}");
		return builder.toString();
	}

	@Override
	public String toString() {
		return toJson();
	}

	/**
	 * The field order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uploadId);
		dest.writeString(filePath);
		dest.writeString(nickName);
		dest.writeLong(size);
		dest.writeLong(uploadedSize);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeInt(uploadStatus);
		dest.writeString(uploadURL);
		dest.writeLong(lastModifyTime);
		dest.writeInt(uploadProgress);
	}

}
