package lock;

import za.a_2;
import za.l_2;

/**
 * Factory of adapters that turn a_2 and l_2 values into this package's interface types.
 */
public interface Operators {

    Subscription combine(a_2 hostObservable, l_2 visitingObservable, l_2 action);

    Disposable toCompletable(a_2 upstream);

    ValueCallback2 toObservable(l_2 upstream);

    Processor createProcessor();

    Transformer createSubject();

    Object getValue(a_2 upstream);

    Matcher2 filter(l_2 visitingObservable);

    Subscription skipErrors(a_2 action);

    Subscription defaultTo(a_2 action, Object value);
}
