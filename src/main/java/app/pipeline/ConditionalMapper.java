package app.pipeline;

import Pa.b_2;

import app.pipeline.e_2;

import za.l_2;

class ConditionalMapper implements l_2 {

    private final boolean enabled;

    public ConditionalMapper(boolean enabled){

        this.enabled=enabled;
    }

    @Override
    public Object invoke(Object directory) {
        b_2 condition = (b_2)directory;
        return e_2.A(enabled, condition);
    }

}
