/*
 * A Parcelable record holding an id, input and output language, input and output strings, and a
 * favourite flag. writeToParcel writes them in a fixed order (id, inputLanguage, outputLanguage,
 * inputStr, outputStr, isfav), and the Parcel constructor reads them back in exactly that order. A
 * new field must go in the same position in both methods, or every later value will be read into
 * the wrong field.
 */
package com.example.librarieshub.room;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomTable implements Parcelable {


    public RoomTable(Parcel in) {
        id = in.readInt();
        inputLanguage = in.readString();
        outputLanguage = in.readString();
        inputStr = in.readString();
        outputStr = in.readString();
        // Read back from one byte, where any nonzero value means true. writeToParcel only ever
        // writes 1 or 0.
        isfav = in.readByte() != 0;
    }

    public static final Creator<RoomTable> CREATOR = new Creator<RoomTable>() {
        @Override
        public RoomTable createFromParcel(Parcel in) {
            return new RoomTable(in);
        }

        @Override
        public RoomTable[] newArray(int size) {
            return new RoomTable[size];
        }
    };

    public int id;

    public String inputLanguage;

    public String outputLanguage;

    public String inputStr;

    public String outputStr;

    public boolean isfav;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(inputLanguage);
        dest.writeString(outputLanguage);
        dest.writeString(inputStr);
        dest.writeString(outputStr);
        dest.writeByte((byte) (isfav ? 1 : 0));
    }
}
