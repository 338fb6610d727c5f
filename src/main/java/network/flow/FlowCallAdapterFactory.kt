/*
 * Chooses one of three Flow adapters for Retrofit service methods that return Flow.
 * Flow<Response<T>> gets FlowResponseCallAdapter, Flow<SimpleState<T>> gets FlowStateCallAdapter,
 * and any other Flow<T> gets FlowBodyCallAdapter, with the same cancellable flag passed to each.
 */
package network.flow

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit
import kotlinx.coroutines.flow.Flow
import pl.jalralin.moje.core.state.SimpleState

class FlowCallAdapterFactory(private val cancellable: Boolean) : CallAdapter.Factory() {
    // Picks the adapter by the element type of the returned Flow.
    override fun get(returnType: Type, annotations: Array<Annotation?>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its next registered factory when the return type is not
        // a Flow.
        if (getRawType(returnType) != Flow::class.java) return null
        if (returnType !is ParameterizedType) throw IllegalStateException("Flow return type must be parameterized as Flow<Foo> or Flow<out Foo>")

        // getParameterUpperBound resolves wildcards, so Flow<out Foo> yields Foo.
        val observableType = getParameterUpperBound(0, returnType)
        val rawObservableType = getRawType(observableType)
        return if (rawObservableType == Response::class.java) {
            if (observableType !is ParameterizedType) throw IllegalStateException("Response must be parameterized as Response<Foo> or Response<out Foo>")
            // For Flow<Response<User>>, the inner User becomes the type the converter
            // deserializes.
            val responseType = getParameterUpperBound(0, observableType)
            FlowResponseCallAdapter(responseType, cancellable)
        } else if (rawObservableType == SimpleState::class.java) {
            if (observableType !is ParameterizedType) throw IllegalStateException("Response must be parameterized as SimpleState<Foo> or SimpleState<out Foo>")
            val responseType = getParameterUpperBound(0, observableType)
            FlowStateCallAdapter(responseType, cancellable)
        } else {
            FlowBodyCallAdapter(observableType, cancellable)
        }
    }
}
