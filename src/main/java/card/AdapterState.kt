package card

/** What a CardAdapter shows: one loader row, or one tile per item. */
sealed class AdapterState {
    data object EmptyItem : AdapterState()
    data class Items(val items: List<CardItem>) : AdapterState()
}
