/*
 * Data-access operations on TranslationTable records: an observable list of all entries, a query
 * and an update by boolean flag, lookup by input text, insert, batch delete and clearing all
 * history.
 */
package dorrilor.livelocations.streetview.livcams.db.chat;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import java.util.List;

@Keep
public interface TranslationTblDao {

    LiveData<List< TranslationTable>> getAllTranslations();

    List<TranslationTable> getAllFavItems(boolean isFav);
    void insert(TranslationTable translationTable);

    void delete(List<TranslationTable> srId);
    void updateFAv(boolean isFav, int id);

    TranslationTable getTranslationRecord(String input);
    void deleteAllHistory();

}
