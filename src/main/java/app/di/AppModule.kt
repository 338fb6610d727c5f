package app.di

import android.content.Context
import app.security.EncryptedPrefs
import org.koin.dsl.module

/**
 * Koin module providing [EncryptedPrefs] as a singleton.
 */
val appModule = module {
	// One shared EncryptedPrefs instance, which needs a Context registered in Koin.
	single<EncryptedPrefs> {
		EncryptedPrefs(get<Context>())
	}
}
