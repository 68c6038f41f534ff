/*
 * Adapts ItemMapper.map to the one-argument callback type, casting each input to SourceItem.
 * instance is a shared arity-1 object.
 */
package app.mapping

import app.callbacks.UnaryFunction
import kotlin.jvm.internal.Lambda
import mapper.ItemMapper
import source.SourceItem

// Maps each SourceItem through ItemMapper.
class ResultMapper(i: Int) : Lambda<Any?>(i), UnaryFunction {
    companion object {
        val instance: ResultMapper = ResultMapper(1)
    }

    override fun invoke(p1: Any?): Any? {
        return ItemMapper.map(p1 as SourceItem)
    }
}
