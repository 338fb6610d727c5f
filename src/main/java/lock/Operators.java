package lock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Factory of adapters that turn Function0 and Function1 values into this package's interface types.
 */
public interface Operators {

    Subscription combine(Function0 hostObservable, Function1 visitingObservable, Function1 action);

    Disposable toCompletable(Function0 upstream);

    ValueCallback2 toObservable(Function1 upstream);

    Processor createProcessor();

    Transformer createSubject();

    Object getValue(Function0 upstream);

    Matcher2 filter(Function1 visitingObservable);

    Subscription skipErrors(Function0 action);

    Subscription defaultTo(Function0 action, Object value);
}
