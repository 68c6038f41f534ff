package creators;

import android.os.Parcel;
import android.os.Parcelable;

import dorrilor.livelocations.streetview.livcams.db.chat.TranslationTable;

/**
 * Parcelable.Creator of the app's parcelables; kind 3 rebuilds a TranslationTable in the order
 * its writeToParcel wrote it.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        int id = source.readInt();
        TranslationTable table = new TranslationTable(source.readString(), source.readString(), source.readString(), source.readString(), source.readInt());
        table.id = id;
        return table;
    }

    @Override
    public Object[] newArray(int size) {
        return new TranslationTable[size];
    }
}
