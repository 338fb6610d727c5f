package pl.jalralin.moje.feature.notification.push

import org.koin.dsl.module
import push.PushHandler

/** The push messages' handler, which both messaging services hand their messages and tokens to. */
val pushModule = module {
    single { PushHandler(get(), get(), get(), get()) }
}
