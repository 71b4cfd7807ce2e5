/*
 * An image to preview that can travel in a Bundle or Intent as a Parcelable. It writes the path
 * and then the type, and reads them back in that same order.
 */
package com.melretia.onlinelibrary.Entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预览的图片: 地址和类型 (1 网络图片)
 */
public class PhotoEntity implements Parcelable {
    private String path;
    private int type;

    public PhotoEntity(String path, int type) {
        this.path = path;
        this.type = type;
    }

    /**
     * Must read in writeToParcel's order, string then int; swapping either side garbles both
     * fields.
     */
    protected PhotoEntity(Parcel in) {
        path = in.readString();
        type = in.readInt();
    }

    public String getPath() {
        return path;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<PhotoEntity> CREATOR = new Creator<PhotoEntity>() {
        @Override
        public PhotoEntity createFromParcel(Parcel in) {
            return new PhotoEntity(in);
        }

        @Override
        public PhotoEntity[] newArray(int size) {
            return new PhotoEntity[size];
        }
    };
}
