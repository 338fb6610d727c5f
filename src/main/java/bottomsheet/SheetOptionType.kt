package bottomsheet

/** How a bottom sheet's options are drawn: text alone, or an icon beside the text. */
enum class SheetOptionType { TEXT, ICON_WITH_TEXT }
