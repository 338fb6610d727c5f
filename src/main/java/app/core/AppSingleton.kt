package app.core

/** The app-wide object that app.di2.AppModules registers as a single (the code holds nothing else of it). */
object AppSingleton
