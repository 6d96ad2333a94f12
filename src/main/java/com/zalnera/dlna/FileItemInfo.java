/*
 * A Parcelable record for one file or folder entry, holding its id, parent id, title, directory
 * flag, size and download address. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order, since a Parcel carries no field names.
 */
package com.zalnera.dlna;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取服务器上的文件夹或文件信息
 */
public class FileItemInfo implements Parcelable {
    public String objectId;
    public String parentObjectId;
    public String titleName;
    public boolean isDirectory;
    public long fileSize;
    public String downloadUrl;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "FileItemInfo [objectId=" + objectId + ", parentObjectId="
                + parentObjectId + ", titleName=" + titleName
                + ", isDirectory=" + isDirectory + ", fileSize=" + fileSize
                + ", downloadUrl=" + downloadUrl + "]";
    }

    @Override
    public void writeToParcel(Parcel des, int flags) {
        des.writeString(objectId);
        des.writeString(parentObjectId);
        des.writeString(titleName);
        // The boolean travels as a one-element array, so the reader must supply an array of length
        // one.
        des.writeBooleanArray(new boolean[] { isDirectory });
        des.writeLong(fileSize);
        des.writeString(downloadUrl);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FileItemInfo createFromParcel(Parcel in) {
            FileItemInfo info = new FileItemInfo();
            info.objectId = in.readString();
            info.parentObjectId = in.readString();
            info.titleName = in.readString();
            boolean[] isDirs = new boolean[1];
            // readBooleanArray fills the given array and throws if its length differs from the
            // length that was written.
            in.readBooleanArray(isDirs);
            info.isDirectory = isDirs[0];
            info.fileSize = in.readLong();
            info.downloadUrl = in.readString();
            return info;
        }

        @Override
        public FileItemInfo[] newArray(int size) {
            return new FileItemInfo[size];
        }
    };
}
