/*
 * Holds one profile image path, filled by Gson from file_path, and passes between components as a
 * Parcelable that carries that single string.
 */
package com.app.nmtvs.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One profile image of a TMDB person. The file path is relative to the TMDB image base URL.
 */
public class Profile implements Parcelable {

    @SerializedName("file_path")
    private String filePath;

    public Profile() {
    }

    /**
     * Reads back the one string writeToParcel writes; a null path survives the round trip as null.
     */
    protected Profile(Parcel in) {
        filePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    public String getFilePath() {
        return filePath;
    }
}
