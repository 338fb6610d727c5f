package app.pipeline;

import Pa.m_2;

import app.pipeline.e_2;

import za.l_2;

class ResultMapper implements l_2 {

    public static final ResultMapper INSTANCE = new ResultMapper();

    public ResultMapper() {
    }

    @Override
    public Object invoke(Object result) {
         m_2 list = (m_2) result;
         return e_2.a(list);
    }

}
