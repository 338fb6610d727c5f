package decorators

import android.content.Context
import com.prolificinteractive.materialcalendarview.DayViewDecorator

/** The calendar sheet's day decorators (today, the selected day, highlighted and disabled days), each built on the sheet's context. */
class TodayDecorator(context: Context) : DayViewDecorator

class SelectionDecorator(context: Context) : DayViewDecorator

class HighlightDecorator(context: Context) : DayViewDecorator

class DisabledDecorator(context: Context) : DayViewDecorator
