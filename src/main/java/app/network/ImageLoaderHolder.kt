package app.network

import android.content.Context
import app.auth.CacheEnforcingInterceptor
import H2.b_2
import H2.e_2
import J2.s_2
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ImageLoaderHolder(context: Context) {

    companion object {

        private fun createHttpClient(): OkHttpClient {
            return OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .addInterceptor(CacheEnforcingInterceptor(maxAgeSeconds = 60 * 60 * 24 * 7))
                .build()
        }
    }

    val imageLoader = e_2.a_2(context)
        .d(b_2.a_2().apply { a(s_2.b_2()) }.e())
        .e { createHttpClient() }
        .b()
}
