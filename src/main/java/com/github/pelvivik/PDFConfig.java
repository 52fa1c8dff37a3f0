/*
 * Carries a PDF file path and a starting page through an Android Parcel so they can travel inside
 * an Intent. defaultPage has no setter, so it stays 0 unless it comes from a parcel.
 */
package com.github.pelvivik;

import android.os.Parcel;
import android.os.Parcelable;

public class PDFConfig implements Parcelable {
    private String filePath;
    private int defaultPage;

    public PDFConfig() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, string then int; reordering either side
     * corrupts both fields.
     */
    protected PDFConfig(Parcel in) {
        filePath = in.readString();
        defaultPage = in.readInt();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDefaultPage() {
        return defaultPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeInt(defaultPage);
    }

    public static final Creator<PDFConfig> CREATOR = new Creator<PDFConfig>() {
        @Override
        public PDFConfig createFromParcel(Parcel in) {
            return new PDFConfig(in);
        }

        @Override
        public PDFConfig[] newArray(int size) {
            return new PDFConfig[size];
        }
    };
}
