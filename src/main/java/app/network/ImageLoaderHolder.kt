/*
 * Builds a single Coil ImageLoader that can decode SVG images and loads over its own OkHttp
 * client.
 */
package app.network

import android.content.Context
import app.auth.CacheEnforcingInterceptor
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

class ImageLoaderHolder(context: Context) {

    companion object {

        private fun createHttpClient(): OkHttpClient {
            // Connect, write and read timeouts are each 20000 ms; the interceptor is given maxAge
            // 60*60*24*7, which is 604800.
            return OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .addInterceptor(CacheEnforcingInterceptor(maxAge = 60 * 60 * 24 * 7))
                .build()
        }
    }

    /**
     * Created once per holder instance from the supplied context.
     */
    val imageLoader = ImageLoader.Builder(context)
        .components(ComponentRegistry.Builder().apply { add(SvgDecoder.Factory()) }.build())
        .okHttpClient { createHttpClient() }
        .build()
}
