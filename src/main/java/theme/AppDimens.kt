package theme

/** The dimensions of Compose screens, under the name some views read them by. */
typealias AppDimens = app.theme.Dimens
