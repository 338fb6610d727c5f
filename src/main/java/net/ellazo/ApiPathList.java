/*
 * Singleton holding a fixed array of URL path fragments: three literal entries plus
 * "_fileserver/item/", which the static initializer appends once at class load.
 */
package net.ellazo;

import kotlin.collections.ArraysKt;

public final class ApiPathList {
    public static final ApiPathList INSTANCE = new ApiPathList();

    private static final String[] RAW_PATHS = new String[]{"api/file", "api/visit/medical-document", "api/medical-package/download-attachment"};

    private static final String[] PATHS;

    private ApiPathList() {
    }

    static {
        // ArraysKt.plus returns a new four-element array and leaves RAW_PATHS unchanged.
        PATHS = ArraysKt.plus(RAW_PATHS, "_fileserver/item/");
    }

    public final String[] getPaths() {
        return PATHS;
    }
}
