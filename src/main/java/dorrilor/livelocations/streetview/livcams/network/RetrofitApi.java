/*
 * Retrofit GET endpoints declared as suspending functions. Each takes the full request URL through
 * @Url, plus a Continuation that receives the parsed result, so callers invoke them from
 * coroutines. The grammar, spelling and word-detail calls yield lists of models, and the image
 * call yields a single response model.
 */
package dorrilor.livelocations.streetview.livcams.network;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

import java.util.List;

import dorrilor.livelocations.streetview.livcams.model.GrammarResponseModel;
import dorrilor.livelocations.streetview.livcams.model.ImageResponseModel;
import dorrilor.livelocations.streetview.livcams.model.SpellCheckModel;
import dorrilor.livelocations.streetview.livcams.model.WordDetailModel;

import retrofit2.http.GET;
import retrofit2.http.Url;

@Keep
public interface RetrofitApi {
    @GET
    Object checkGrammar(@Url String str, Continuation<? super List<GrammarResponseModel>> continuation);

    @GET
    Object getImages(@Url String s, Continuation<? super ImageResponseModel> continuation);

    @GET
    Object checkSpelling(@Url String str, Continuation<? super List<SpellCheckModel>> continuation);

    @GET
    Object getWordDetail(@Url String str, Continuation<? super List<WordDetailModel>> continuation);
}
