package app.pipeline;

import app.pipeline.e_2;

class ConditionalIterableMapper implements Pb.b_2.c_2 {

    private final boolean enabled;

    public ConditionalIterableMapper(boolean enabled) {

        this.enabled = enabled;
    }

    @Override
    public Iterable a(Object result) {
        Pa.b_2 condition = (Pa.b_2) result;
        return e_2.j(enabled, condition);
    }
}
