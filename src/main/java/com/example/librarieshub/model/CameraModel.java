/*
 * A Parcelable camera entry with a Gson-mapped camera_id and title, plus an isfav flag. The Parcel
 * constructor must read fields in the order writeToParcel writes them: camera_id, title, then
 * isfav as one byte. If a field is reordered or added on only one side, every later value is
 * misread. Android rebuilds instances through CREATOR, and equals compares all three fields.
 */
package com.example.librarieshub.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CameraModel implements Parcelable {
    @SerializedName("camera_id")
    @Expose
    public String camera_id;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * Travels through a parcel as a single byte, 1 for true and 0 for false, and reads back as
     * true for any nonzero byte.
     */
    public boolean isfav=false;



    public CameraModel(Parcel in) {
        camera_id = in.readString();
        title = in.readString();
        isfav = in.readByte() != 0;

    }

    public CameraModel() {

    }

    public static final Creator<CameraModel> CREATOR = new Creator<CameraModel>() {
        @Override
        public CameraModel createFromParcel(Parcel in) {
            return new CameraModel(in);
        }

        @Override
        public CameraModel[] newArray(int size) {
            return new CameraModel[size];
        }
    };

    public String getCamera_id() {
        return camera_id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(camera_id);
        dest.writeString(title);
        dest.writeByte((byte) (isfav ? 1 : 0));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        CameraModel newCam = (CameraModel) obj;
        // TextUtils.equals counts two nulls as equal, so two cameras with null titles and the same
        // id and flag compare equal.
        if (newCam.isfav != this.isfav || !TextUtils.equals(newCam.title, this.title) || !TextUtils.equals(newCam.camera_id, this.camera_id)) {
            return false;
        }
        return true;

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
