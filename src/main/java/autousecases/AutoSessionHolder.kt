package autousecases

/** The motor flow's session holder, which the flow's Koin module (mirito) provides; no screen reads it yet. */
class AutoSessionHolder
