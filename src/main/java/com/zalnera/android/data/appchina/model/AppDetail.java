/*
 * Holds one market app and converts it into the app's own models. The same class serves two
 * shapes. parseSimpleDetail fills the summary fields found in list and search entries, while the
 * detail handler fills the extra fields below as well. The three convert methods copy shared
 * fields, prefix the id with a fixed source tag, and fall back to shortDesc when description was
 * never set. Setters and getters are plain field access.
 */
package com.zalnera.android.data.appchina.model;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.data.model.AppStoreUpdate;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private String lastUpdate;
	/**
	 * Byte count. The convert methods divide it by 1024 twice to report megabytes.
	 */
	private long size;
	private int versionCode;
	private String versionName;
	private int sdkVersion;
	private String packageName;
	private double rating;
	private int ratingCount;
	/**
	 * Together with downloadMax, this is a download-count range. toAppInfo reports only this lower
	 * bound.
	 */
	private int downloadMin;
	private int downloadMax;
	private String iconUrl;
	private String apkUrl;
	/**
	 * Set only by parseSimpleDetail, so it is null on objects filled by the detail handler.
	 */
	private String shortDesc;

	//Extra for fetching detail
	private int categoryId;
	private String description;
	private int snapshotSize;
	private ArrayList<String> snapshotUrls; 
	private int minSdkVersion;
	

	/**
	 * Builds the summary form. versionCode and all the fields marked as extra stay at 0 or null.
	 * Any missing key throws, and the exception propagates to the calling handler, which then
	 * returns null for the whole list.
	 */
	public static AppDetail parseSimpleDetail(JSONObject json) throws JSONException {
		AppDetail detail = new AppDetail();
		detail.setId(json.getLong("id"));
		detail.setName(json.getString("name"));
		detail.setDownloadMin(json.getInt("downloadMin"));
		detail.setDownloadMax(json.getInt("downloadMax"));
		detail.setLastUpdate(json.getString("lastUpdate"));
		detail.setShortDesc(json.getString("shorDesc"));
		detail.setSize(json.getLong("size"));
		detail.setRating(json.getDouble("rating"));
		detail.setRatingCount(json.getInt("ratingCount"));
		detail.setVersionName(json.getString("versionName"));
		detail.setSdkVersion(json.getInt("sdkVersion"));
		detail.setPackageName(json.getString("packageName"));
		detail.setIconUrl(json.getString("iconUrl"));
		detail.setApkUrl(json.getString("apkUrl"));	
		return detail;
	}

	public AppMustRecommandResult.AppMustRecommandItem convert2AppMustRecommandItem() {
		AppMustRecommandResult.AppMustRecommandItem item = new AppMustRecommandResult.AppMustRecommandItem();
		// Prefixing the numeric id keeps it apart from ids of other sources in the same string
		// field; id 42 becomes the tag followed by ".42".
		item.setId("appchina."+getId());
		item.setName(getName());
		item.setPackageName(getPackageName());
		item.setIcon(getIconUrl());
		item.setDownload(getApkUrl());
		// Summary objects have no description, so they show the short text instead.
		if(this.description!=null){
			item.setContent(getDescription());
		}else{
			item.setContent(getShortDesc());
		}
		// Worked example: a size of 5242880 bytes gives 5242880 / 1024 / 1024 = 5.0, printed as
		// "5.00". String.format uses the default locale, so the decimal separator follows the
		// device setting.
		item.setApkSize("" + String.format("%.2f",getSize() / 1024.00 / 1024.00));
		item.setApkVersion(getVersionName());
		// The same list object is handed over, not a copy. It is null for summary objects.
		item.detailPics = getSnapshotUrls();
		return item;
	}
	
	/** The app as the pad app pages show it (size in MB, snapshots as screenshots). */
	public AppInfo toAppInfo() {
		AppInfo info = new AppInfo();
		info.setId("appchina." + getId());
		info.setAppId(getPackageName());
		info.setName(getName());
		info.setVersion(getVersionName());
		info.setDescription(this.description != null ? getDescription() : getShortDesc());
		info.setSummary(getShortDesc());
		info.setIconUrl(getIconUrl());
		info.setDownloadUrl(getApkUrl());
		info.setSize(String.format("%.2f", getSize() / 1024.00 / 1024.00));
		// Only the lower end of the download range becomes the shown count.
		info.setDownloadCount(String.valueOf(getDownloadMin()));
		info.screenshots = getSnapshotUrls();
		return info;
	}

	public AppStoreUpdate convert2AppStoreUpdate() {
		AppStoreUpdate update = new AppStoreUpdate();
		// Uses the same prefixed id form as the other two conversions, so one app maps to one id
		// across all the models.
		update.setSid("appchina."+getId());
		update.setName(getName());
		update.setIcon(getIconUrl());
		update.setLink(getApkUrl());
		update.type = "app";
		return update;
	}
	
	public String getApkUrl() {
		return apkUrl;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getDescription() {
		return description;
	}

	public int getDownloadMax() {
		return downloadMax;
	}

	public int getDownloadMin() {
		return downloadMin;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public long getId() {
		return id;
	}

	public String getLastUpdate() {
		return lastUpdate;
	}

	public int getMinSdkVersion() {
		return minSdkVersion;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public double getRating() {
		return rating;
	}

	public int getRatingCount() {
		return ratingCount;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public long getSize() {
		return size;
	}
	
	public int getSnapshotSize() {
		return snapshotSize;
	}

	public ArrayList<String> getSnapshotUrls() {
		return snapshotUrls;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownloadMax(int downloadMax) {
		this.downloadMax = downloadMax;
	}

	public void setDownloadMin(int downloadMin) {
		this.downloadMin = downloadMin;
	}
	
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setMinSdkVersion(int minSdkVersion) {
		this.minSdkVersion = minSdkVersion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setRatingCount(int ratingCount) {
		this.ratingCount = ratingCount;
	}

	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSnapshotSize(int snapshotSize) {
		this.snapshotSize = snapshotSize;
	}

	public void setSnapshotUrls(ArrayList<String> snapshotUrls) {
		this.snapshotUrls = snapshotUrls;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Returns the name, which is null until a parser or setName fills it.
	 */
	public String toString() {
		return getName();
	}
}
