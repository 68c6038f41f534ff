package app.fetch

import dorrilor.livelocations.streetview.livcams.model.GrammarResponseModel
import dorrilor.livelocations.streetview.livcams.model.ImageResponseModel
import dorrilor.livelocations.streetview.livcams.model.SpellCheckModel
import dorrilor.livelocations.streetview.livcams.model.WordDetailModel
import dorrilor.livelocations.streetview.livcams.network.RetrofitApi
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The suspend form of RetrofitApi's calls (declared in Java with their continuation) that the
// fetches use.

@Suppress("UNCHECKED_CAST")
suspend fun RetrofitApi.checkGrammar(url: String): List<GrammarResponseModel>? =
    suspendCoroutineUninterceptedOrReturn { checkGrammar(url, it) }

@Suppress("UNCHECKED_CAST")
suspend fun RetrofitApi.checkSpelling(url: String): List<SpellCheckModel>? =
    suspendCoroutineUninterceptedOrReturn { checkSpelling(url, it) }

@Suppress("UNCHECKED_CAST")
suspend fun RetrofitApi.getWordDetail(url: String): List<WordDetailModel>? =
    suspendCoroutineUninterceptedOrReturn { getWordDetail(url, it) }

@Suppress("UNCHECKED_CAST")
suspend fun RetrofitApi.getImages(url: String): ImageResponseModel? =
    suspendCoroutineUninterceptedOrReturn { getImages(url, it) }
