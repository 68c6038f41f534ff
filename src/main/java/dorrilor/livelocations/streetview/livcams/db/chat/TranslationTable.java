/*
 * Record of one translation: input and output text, their language names, the two language codes,
 * a chat-mode value, an id and a date string. It has constructors for the short and full forms and
 * an empty one. It travels between components as a Parcelable, and writeToParcel and the Parcel
 * constructor must keep the same field order. Only id, the four text and language fields and
 * chatMode go into the parcel. The two codes and the date are never written, so a copy rebuilt
 * from a parcel has them null.
 */
package dorrilor.livelocations.streetview.livcams.db.chat;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import creators.ParcelCreator;

@Keep
public class TranslationTable implements Parcelable {

    @NonNull
    public int id;
    private String sourceLanCode;
    private String destLanCode;
    public String inputLanguage;
    public String outputLanguage;
    public String inputStr;
    public String outputStr;
    public Integer chatMode;
    @NonNull
    private String date;



    /**
     * Leaves id at 0 and the two codes and the date null.
     */
    public TranslationTable(String inputLanguage, String outputLanguage, String inputStr, String outputStr, Integer chatMode) {
        this.inputLanguage = inputLanguage;
        this.outputLanguage = outputLanguage;
        this.inputStr = inputStr;
        this.outputStr = outputStr;
        this.chatMode = chatMode;
    }

    /**
     * Fills every field except id, which stays 0.
     */
    public TranslationTable(String inputLanguage,String outputLanguage,String inputStr,String outputStr,String sourceLanCode, String destLanCode, Integer chatMode,String date ) {
        this.inputLanguage =inputLanguage;
        this.outputLanguage =outputLanguage;
        this.inputStr =inputStr;
        this.outputStr =outputStr;
        this.sourceLanCode =sourceLanCode;
        this.destLanCode =destLanCode;
        this.chatMode =chatMode;
        this.date =date;

    }
    /**
     * Every field keeps its default: id is 0 and all references are null.
     */
    public TranslationTable(){

    }


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, four strings, then an int. Any
     * change to one side must be made to the other, or the fields shift.
     */
    public TranslationTable(Parcel in) {
        id = in.readInt();
        inputLanguage = in.readString();
        outputLanguage = in.readString();
        inputStr = in.readString();
        outputStr = in.readString();
        chatMode = in.readInt();
    }



    public String getDestLanCode() {
        return destLanCode;
    }

    public String getSourceLanCode() {
        return sourceLanCode;
    }

    public String getInputLanguage() {
        return inputLanguage;
    }

    public String getInputStr() {
        return inputStr;
    }

    public String getOutputLanguage() {
        return outputLanguage;
    }

    public String getOutputStr() {
        return outputStr;
    }

    public void setDestLanCode(String destLanCode) {
        this.destLanCode = destLanCode;
    }

    public void setInputLanguage(String inputLanguage) {
        this.inputLanguage = inputLanguage;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    /**
     * Stores the given value into chatMode, the same field the constructors fill from their
     * Integer argument.
     */
    public void setIsfav(Integer chatMode) {
        this.chatMode = chatMode;
    }

    public void setOutputLanguage(String outputLanguage) {
        this.outputLanguage = outputLanguage;
    }

    public void setOutputStr(String outputStr) {
        this.outputStr = outputStr;
    }

    public void setSourceLanCode(String sourceLanCode) {
        this.sourceLanCode = sourceLanCode;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are flattened into the
        // parcel.
        return 0;
    }

    public static final Creator<TranslationTable> CREATOR = new ParcelCreator(3);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(inputLanguage);
        dest.writeString(outputLanguage);
        dest.writeString(inputStr);
        dest.writeString(outputStr);
        // chatMode is unboxed here, so it must be non-null when the record is parcelled, or
        // writeInt throws a NullPointerException.
        dest.writeInt(chatMode);
    }
}
