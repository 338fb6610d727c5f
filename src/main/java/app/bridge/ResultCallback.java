/*
 * No-argument function that runs ResultHolder.compute on its captured holder each time invoke is
 * called.
 */
package app.bridge;

class ResultCallback implements kotlin.jvm.functions.Function0 {
    private final ResultHolder holder;

    public ResultCallback(ResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return ResultHolder.compute(holder);
    }
}
