/*
 * Manages plugin files kept per CPU architecture under the app's private data directory. A locally
 * stored config file supplies, for each architecture and plugin type, a list of entries with link,
 * checksum and mode. downloadPlugin checks those entries against files on disk by MD5 and queues
 * downloads for any that fail. When no config is present, it hands off to a ConfigFetcher task
 * instead. Downloaded names ending in .apk are looked up locally under a .zip name, and the path
 * getters follow that same mapping.
 */
package com.zalnera.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicLoadManager {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one manager.
     */
    public static DynamicLoadManager instance;
	private String cpuArch;
    /**
     * Set to /data/data/<package>/<arch>; every file check, rename and delete in this class
     * resolves names against it.
     */
    public String pluginDir = null;
	/**
	 * Context from the first getInstance call, used for reading the config file and preferences.
	 */
	Context context;
	static {
		instance = null;		
	}

	/**
	 * Each type string is the key looked up inside an architecture's object in the dependencies
	 * config.
	 */
	public enum PluginType {
		CLOUD("cloud"), P2PSDK("p2psdk"), GAMECENTER("gamecenter"),PPKUAICHUAN("ppkuaichuan");

		String type;

		private PluginType(String t) {
			type = t;
		}

		String getType() {
			return type;
		}
	}

	private DynamicLoadManager(Context context) {
		this.context = context;
		cpuArch = getCpuArch();
		pluginDir = "/data/data/" + this.context.getPackageName() + "/"
				+ this.cpuArch;
		
	}

	/**
	 * Only the first caller's context is kept; later contexts are ignored once the instance
	 * exists.
	 */
	public static synchronized DynamicLoadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DynamicLoadManager(context);
		}
		return instance;
	}

	/**
	 * Defaults to "arm" when CPU_ABI is empty. Any ABI containing "arm", such as "armeabi-v7a" or
	 * "arm64-v8a", maps to "arm", and anything else, such as "x86_64", maps to "x86".
	 */
	public static String getCpuArch() {
		String cpuArch = "arm";
		if (!TextUtils.isEmpty(android.os.Build.CPU_ABI)) {
			if (android.os.Build.CPU_ABI.toLowerCase().contains("arm")) {
				cpuArch = "arm";
			} else {
				cpuArch = "x86";
			}
		}
	
		return cpuArch;
	}
	/**
	 * Strips the last extension from the stored name and renames the file within pluginDir.
	 * Example: "p.apk.temp" becomes "p.apk", which ends in .apk, so the file is renamed to
	 * "p.zip"; "lib.so.temp" becomes "lib.so". A name without '.' makes substring throw, which is
	 * caught and logged.
	 */
	private void renameDownloadedFile(String filename) {
		String localFileStr = null;
		try {
			 if (!TextUtils.isEmpty(filename)) {
				 String tempFileStr = 
				 filename.substring(0, filename.lastIndexOf("."))  ;
				 localFileStr = pluginDir
							+ "/"
							+  tempFileStr;
				 if (!TextUtils.isEmpty(localFileStr)) {

					 File tempFile = new File(pluginDir + "/"
								+ filename);
						if (tempFile.exists()) {													
							if(localFileStr.toLowerCase().endsWith(".apk")){
								int pos = localFileStr.lastIndexOf(".");
								String newFileStr = localFileStr.substring(0,
										pos ) +".zip";
								File newFile = new File(newFileStr);
								tempFile.renameTo(newFile);
							}else{
								File localFile = new File(localFileStr);
								tempFile.renameTo(localFile);
							}															
						}
		
				 } 

				
			}	
		} catch (Exception e) {
			LogUtils.error(e+"");
		}
		
	}

	final void submitDownload(final String checkSum, final String onElist,
			final int mode, final String link, final PluginType type,
			final LoadListener listener) {
		ThreadPool.add(new PluginFileVerifier(this, checkSum, onElist, listener, mode ,link));
	}

	/**
	 * Expects the file to hold JSON with resultcode 1 and a configvalue string that itself parses
	 * to an object containing "dependencies". Returns null if the file is missing, the code
	 * differs, configvalue is empty, the key is absent, or parsing throws.
	 */
	private JSONObject loadDependencies(Context context) {
		JSONObject dependencies = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		try {
			String jsonStr = null;
			JSONObject configObj = null;
			StringBuffer sb = new StringBuffer();
			byte[] buf = new byte[512];
			int num;

			fis = context.openFileInput("configcenter.txt");
			bis = new BufferedInputStream(fis);
			while ((num = bis.read(buf)) != -1) {
				// Each chunk of up to 512 bytes is decoded on its own with the platform default
				// charset.
				String str = new String(buf, 0, num);
				sb.append(str);
			}
			jsonStr = sb.toString();
			if (!TextUtils.isEmpty(jsonStr)) {
				JSONObject result = new JSONObject(jsonStr);
				if (result != null
						&& result.optInt("resultcode") == 1) {
					jsonStr = result
							.optString("configvalue");
					if (!TextUtils.isEmpty(jsonStr)) {
						configObj = new JSONObject(jsonStr);
						if (configObj != null
								&& configObj.has("dependencies")) {
							dependencies = configObj
									.getJSONObject("dependencies");
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					LogUtils.error(e+"");

				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					LogUtils.error(e+"");

				}
			}

		}
		return dependencies;
	}

	/** Records a plugin file that passed its check, in the list of completed downloads. */
	final void writeCompletedList(String fileName) {
		android.content.SharedPreferences prefs = com.zalnera.android.util.PreferencesUtils.getPreferences(context, "dynamic_plugins");
		// The set returned by SharedPreferences must not be modified, so it is copied before the
		// name is added; adding an existing name changes nothing.
		java.util.Set<String> done = new java.util.HashSet<String>(prefs.getStringSet("completed", new java.util.HashSet<String>()));
		done.add(fileName);
		prefs.edit().putStringSet("completed", done).apply();
	}

	/**
	 * Wraps the caller's type and listener in a PluginLoadCallback and starts the ConfigFetcher
	 * path; downloadPlugin uses this when no config exists yet.
	 */
	void dispatchPlugin(final PluginType type, final LoadListener listener) {
		checkAllPlugins(new PluginLoadCallback(this, type, listener));
	}

	/**
	 * Removes every trace of one download. Example: "a.apk" deletes pluginDir/a.apk,
	 * a.apk.temp.pdd and a.zip.
	 */
	private void deletePluginFiles(String onelink) {

		File tempFile = new File(pluginDir, onelink);
		if (tempFile.exists()) {
			tempFile.delete();
			LogUtils.info("plugin delete "+onelink);

		}
		File parsedFile = new File(pluginDir + "/" + onelink
				+ ".temp.pdd");
		if (parsedFile.exists()) {
			parsedFile.delete();
		}
		if((onelink.toLowerCase()).endsWith(".apk")){
			int pos = onelink.lastIndexOf(".");
			String newFileStr = onelink.substring(0,
					pos ) +".zip";
			File zipFile = new File(pluginDir + "/" + newFileStr);
			if(zipFile.exists()){
				zipFile.delete();
			}

			
		}
	}

	/**
	 * Takes the last path segment of the link, maps .apk to .zip, and compares MD5.MD5_32 of that
	 * local file with the lowercased checksum. An empty link, a missing file or any exception
	 * gives false.
	 */
	private boolean isDownloadedFileValid(String checksum, String link) {

		boolean isValid = false;
		try {
			if (!TextUtils.isEmpty(link)) {
				String tempFileName = link.substring(link.lastIndexOf("/") + 1);
				if(tempFileName.toLowerCase().endsWith(".apk")){
					tempFileName = tempFileName.substring(0,tempFileName.lastIndexOf(".")) +".zip";
				}
				LogUtils.info("plugin filename:"+tempFileName);
				String localFileName = pluginDir+"/"+tempFileName;

				File localFile = new File(localFileName);
				if (!localFile.exists()) {
					LogUtils.info("plugin SD卡上不存在:"+tempFileName);

				} else {
					LogUtils.info("plugin SD卡上存在该文件,开始比较大小");
					String localFileMD5 = MD5.MD5_32(localFile);
					LogUtils.info("plugin localMD5:"+localFileMD5);
					if (checksum.toLowerCase().equals(localFileMD5)) {
						LogUtils.info("plugin check:success");
						isValid = true;
					}else{
						LogUtils.info("plugin check:fail");
					}
				}

			}
		} catch (Exception e) {
			LogUtils.error(""+e);
		}

		return isValid;
	}

	/**
	 * Order matters: a null type fails, a type whose files already verify succeeds at once, the
	 * network gate comes next, and only then is the config read. Each download is queued under the
	 * name filename+".temp" with a PluginDownloadListener that receives the mode, temp name,
	 * checksum, link and type.
	 */
	public void downloadPlugin(final PluginType type,
			final LoadListener listener) {
		try {

			if (type == null) {
				if (listener != null) {
					listener.onFailure("type error",
							-1);
				}
				return;
			}
			if (isPluginVerified(type)) {
				if (listener != null) {
					listener.onSuccess("");
				}
				return;
			}

			/** gamecenter, cloud and ppkuaichuan plugins skip the network check */
			if ((!PluginType.GAMECENTER.equals(type) && !PluginType.CLOUD
					.equals(type) && !PluginType.PPKUAICHUAN.equals(type))
					&& (OperatorUtil.isDownloadRestricted(context) || !((NetworkUtils
							.isWifiNetwork(context))))) {
				if (listener != null) {
					listener.onFailure("deny download",
							-1);
				}
				return;
			}

			JSONObject dependencies = loadDependencies(context);
			if (dependencies == null) {
				dispatchPlugin(type, listener);
			} else {
				// A config without an entry for this architecture, or without a non-empty list for
				// this type, reports failure with an empty message.
				if (dependencies != null
						&& dependencies.has(cpuArch)) {
					JSONArray downloadableLinks = dependencies.getJSONObject(
							cpuArch).optJSONArray(type.getType());
					if (downloadableLinks != null
							&& downloadableLinks.length() > 0) {
						JSONObject downloadableFile = null;
						DownloadManager mgr = DownloadManager
								.getInstance(context);
						for (int i = 0; i < downloadableLinks.length(); i++) {
							int mode;
							String link = "";
							String checksum = "";
							String filename = "";
							downloadableFile = downloadableLinks
									.optJSONObject(i);
							if (downloadableFile != null) {
								boolean isDownloaded = false;
								
								String jschecksum = downloadableFile.optString("checksum");
								String jslink = downloadableFile.optString("link");
								// Entries whose file already matches its checksum are skipped;
								// only the rest are downloaded.
								isDownloaded = isDownloadedFileValid(
										jschecksum, jslink);

								if (!isDownloaded) {
									mode = downloadableFile.optInt("mode");

									 link = downloadableFile
											.optString("link");
									  checksum = downloadableFile
											.optString("checksum");	
									 if(!TextUtils.isEmpty(link)){
										 filename = link
													.substring(link.lastIndexOf("/") + 1);
									 }
									
									final String tempFileStr = filename+ ".temp";
									// Mode 1 clears the old file, its partial .temp.pdd and any
									// .zip copy; any other mode removes only the partial .temp.pdd
									// file. Example: link ".../p.apk" gives temp name "p.apk.temp"
									// and partial file "p.apk.temp.pdd".
									if (1 == mode) {
										deletePluginFiles(filename);
									} else {
										File tempFile = new File(pluginDir
												+ "/" + tempFileStr + ".pdd");
										if (tempFile.exists()) {
											tempFile.delete();
										}
									}
									DownloadInfo di = new DownloadInfo();
									di.mFileName = tempFileStr;
									di.mMimeType = "dynamic/download";
									di.mHint = tempFileStr;
									di.mUri = link;
									mgr.addTask(
											di,
											new PluginDownloadListener(this, listener, mode, tempFileStr, checksum, link, type ,mgr));
								}
							}

						}
					} else {
						if (listener != null) {
							listener.onFailure("",
									-1);
						}
					}

				} else {
					if (listener != null) {
						listener.onFailure("",
								-1);
					}
				}

			}

		} catch (Exception e) {
			// Any exception, including JSON errors from getJSONObject, is reported to the listener
			// with its message and code -1.
			if (listener != null) {
				listener.onFailure(e.getMessage(),
						-1);
			}
			LogUtils.error(e+"");
		}

	}

	public void checkAllPlugins(final LoadListener listener) {
		ThreadPool.add(new ConfigFetcher(this, listener));
	}

	/**
	 * Returns true only when every entry for the type passes the MD5 check, so an empty list
	 * counts as verified because 0 equals 0. A missing architecture or type list, or a non-object
	 * entry that makes getJSONObject throw, gives false.
	 */
	public boolean isPluginVerified(PluginType type) {
		boolean isReady = false;
		try {
			JSONArray downloadableLinks = null;
			JSONObject dependencies = null;
			dependencies = loadDependencies(context);
			if (dependencies != null && dependencies.has(cpuArch)) {
				JSONObject archObj = dependencies.getJSONObject(cpuArch);
				downloadableLinks = archObj.optJSONArray(type.getType());
				if (downloadableLinks != null) {
					JSONObject downloadableFile = null;
					String md5 = null;
					String link = null;
					int total = downloadableLinks.length();
					int readyCount = 0;
					for (int i = 0; i < total; i++) {
						downloadableFile = downloadableLinks.getJSONObject(i);
						if (downloadableFile != null) {
							md5 = downloadableFile.optString("checksum");
							link = downloadableFile.optString("link");
							if (this.isDownloadedFileValid(md5, link)) {
								readyCount++;
							}
						}
					}
					if (readyCount == total) {
						isReady = true;
					}
				}

			}

		} catch (Exception e) {
			LogUtils.error(e+"");
		}
		return isReady;
	}

	/**
	 * Like isDownloadedFileValid but takes a local name directly, with no .apk to .zip mapping.
	 * Both outcomes are logged at error level.
	 */
	protected boolean checkFileMd5(String filename, String md5) {
		boolean isFileOk = false;
		if (!TextUtils.isEmpty(filename)) {
			File sdFile = new File(pluginDir + "/" + filename);
			if (sdFile.exists()) {
				String md5tmp = MD5.MD5_32(sdFile);
				if (md5.toLowerCase().equals(md5tmp)) {
					LogUtils.error("plugin_download_file_check:success");
					isFileOk = true;
				}else{
					LogUtils.error("plugin_download_file_check:fail");

				}

			}
		}

		return isFileOk;
	}

	/**
	 * Checks only that each entry's file exists, with no MD5 check. An empty link or a missing
	 * file stops the loop with false, and an empty list gives true.
	 */
	public boolean isPluginFilePresent(PluginType type) {
		boolean isPresent = false;
		try {

			JSONArray downloadableLinks = null;
			JSONObject dependencies = null;

			dependencies = loadDependencies(context);
			if (dependencies != null && dependencies.has(cpuArch)) {
				JSONObject archObj = dependencies.getJSONObject(cpuArch);
				downloadableLinks = archObj.optJSONArray(type.getType());
				if (downloadableLinks != null) {
					JSONObject downloadableFile = null;
					String link = null;
					int total = downloadableLinks.length();
					int readyCount = 0;
					String filename = "";
					for (int i = 0; i < total; i++) {
						downloadableFile = downloadableLinks.getJSONObject(i);
						if (downloadableFile != null) {
							link = downloadableFile.optString("link");

							if (TextUtils.isEmpty(link)) {
								isPresent = false;
								break;
							} else {
								filename = link.substring(link
										.lastIndexOf("/") +1);
							}
							if(filename.toLowerCase().endsWith(".apk")){
								int pos = filename.lastIndexOf(".");
								filename = filename.substring(0,
										pos ) +".zip";

								
							}
							File tempFile = new File(pluginDir, filename);
							if (!tempFile.exists()) {
								isPresent = false;
								break;
							} else {
								readyCount++;
							}

						}
					}
					if (readyCount == total) {
						isPresent = true;
					}

				}

			}

		} catch (Exception e) {
			LogUtils.error(e+"");
		}
		return isPresent;
	}
	/**
	 * Returns pluginDir plus the last segment of the first link ending in .apk, matched without
	 * regard to case. If the type list is absent, calling length() on null throws; the exception
	 * is caught and the method returns null.
	 */
	public String getApkPath (PluginType type){

		String apkPath = null;
		try {

			JSONArray downloadableLinks = null;
			JSONObject dependencies = null;

			dependencies = loadDependencies(context);
			if (dependencies != null && dependencies.has(cpuArch)) {
				JSONObject archObj = dependencies.getJSONObject(cpuArch);
				downloadableLinks = archObj.optJSONArray(type.getType());
							JSONObject downloadableFile = null;
							String link = null;
							for (int i = 0; i < downloadableLinks.length(); i++) {
								downloadableFile = downloadableLinks.optJSONObject(i);
								if (downloadableFile != null) {
									link = downloadableFile.optString("link");

									if (!TextUtils.isEmpty(link) && link.toLowerCase().endsWith(".apk")) {
									
										String filename = link.substring(link.lastIndexOf("/") +1);
										apkPath =  pluginDir
												+ "/"
												+ filename;
										return apkPath;

									}
							}

				}
			}

		} catch (Exception e) {
			LogUtils.error(e+"");
		}
		return apkPath;
	}
	/**
	 * Prefers the .zip sibling because downloaded .apk files are stored under that name. Example:
	 * pluginDir/p.apk yields pluginDir/p.zip if it exists, and otherwise the .apk path, which may
	 * be null.
	 */
	public String getPluginPath(PluginType type) {
		String pluginPath = null;
		File localFile = null;
		try {
			String apkPath = getApkPath(type);
			if (!TextUtils.isEmpty(apkPath) && apkPath.toLowerCase().endsWith(".apk")) {
				
			int pos = apkPath.lastIndexOf(".");
			pluginPath = apkPath.substring(0,pos ) +".zip";
			localFile = new File(pluginPath);
			if (localFile.exists()) {
				return pluginPath;
			}
		}
			pluginPath = apkPath;
		} catch (Exception e) {
			LogUtils.error(e+"");
		}

		return pluginPath;
	 
	}

}
