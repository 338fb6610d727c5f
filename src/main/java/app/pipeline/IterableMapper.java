package app.pipeline;

import Pa.s0_2;

import app.pipeline.e_2;

class IterableMapper implements Pb.b_2.c_2 {

    public static final IterableMapper INSTANCE = new IterableMapper();

    public IterableMapper() {
    }

    @Override
    public Iterable a(Object result) {
        s0_2 scope = (s0_2) result;
        return e_2.g(scope);
    }
}
