/*
 * Backs a RecyclerView of code-generation items for SportGenerateCodeListItem entries. Each view
 * holder is built with dependencies injected through Koin, the shared GenerateCodeArgument and
 * listener, and one list of timers that every holder shares. Binding passes each item, its
 * position and the current expiration time to the holder. Call setExpirationTime before items are
 * bound, because holders only receive the new value when they are bound again.
 */
package app.sport.generatecode

import android.content.res.Resources
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.EventLogger
import app.avatar.AvatarFileStore
import app.sport.model.GenerateCodeArgument
import avatar2.AvatarLoader
import graphiccode.GraphicCodeGenerator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemCodeGenerateBinding

internal class SportGenerateCodeAdapter(
    val items: MutableList<SportGenerateCodeListItem>,
    private val generateCodeArgument: GenerateCodeArgument,
    private val listener: SportCodeListener,
    private val textSize: Int = R.dimen.sport_code_item_spacing,
    private val spacing: Int,
): RecyclerView.Adapter<GenerateCodeViewHolder>(), KoinComponent {

    private val goDependency: GraphicCodeGenerator by inject()
    private val eventLogger: EventLogger by inject()
    private val avatarFileStore: AvatarFileStore by inject()
    private val avatarLoader: AvatarLoader by inject()

    /**
     * There is one nullable timer slot per item, sized from items.size when the adapter is built
     * and handed to every holder, so slots are addressed by position. Items added later have no
     * matching slot.
     */
    private val placeholders = MutableList<CountDownTimer?>(items.size) {
        null
    }
    /**
     * The default is 300,000, which is five minutes in milliseconds. setExpirationTime replaces
     * it.
     */
    private var expirationTime: Long = 5 * 60 * 1000

    override fun onBindViewHolder(holder: GenerateCodeViewHolder, position: Int) {
        holder.bind(
            items[position],
            position,
            expirationTime,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenerateCodeViewHolder {
        // The width comes from the whole device display, not from the parent's measured width.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // The item width is the screen width minus twelve times the pixel size of the dimension
        // resource in textSize. For example, a 1080 px screen and a 10 px dimension give 1080 -
        // 120 = 960 px.
        val itemWidth = screenWidth -
                parent.context.resources.getDimensionPixelSize(textSize).times(12)

        val binding = ItemCodeGenerateBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.root.layoutParams = ViewGroup.LayoutParams(
            itemWidth,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        return GenerateCodeViewHolder(
            binding,
            goDependency,
            avatarRepository = avatarFileStore,
            avatarUtils = avatarLoader,
            generateCodeArgument = generateCodeArgument,
            analytics = eventLogger,
            listener = listener,
            timers = placeholders,
            width = spacing,
        )
    }

    override fun getItemCount(): Int = items.size

    /**
     * Changing this field does not notify the adapter, so rows that are already bound keep the
     * earlier value until they are rebound.
     */
    fun setExpirationTime(generatedTime: Long) {
        expirationTime = generatedTime
    }

}
