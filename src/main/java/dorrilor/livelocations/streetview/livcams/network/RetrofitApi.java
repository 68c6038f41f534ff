package dorrilor.livelocations.streetview.livcams.network;

import androidx.annotation.Keep;

import cd.e_2;

import java.util.List;

import dorrilor.livelocations.streetview.livcams.model.GrammarResponseModel;
import dorrilor.livelocations.streetview.livcams.model.ImageResponseModel;
import dorrilor.livelocations.streetview.livcams.model.SpellCheckModel;
import dorrilor.livelocations.streetview.livcams.model.WordDetailModel;

import pg.f_2;
import pg.y_2;

@Keep
public interface RetrofitApi {
    /**
     * Each call takes one string and a continuation typed with the expected result; the declared
     * Object return gives callers nothing to check.
     */
    @f_2
    Object checkGrammar(@y_2 String str, e_2<? super List<GrammarResponseModel>> continuation);

    @f_2
    Object getImages(@y_2 String s, e_2<? super ImageResponseModel> continuation);

    @f_2
    Object checkSpelling(@y_2 String str, e_2<? super List<SpellCheckModel>> continuation);

    @f_2
    Object getWordDetail(@y_2 String str, e_2<? super List<WordDetailModel>> continuation);
}
