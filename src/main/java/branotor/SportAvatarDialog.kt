/*
 * A full-width dialog shows one user's avatar and offers to change or delete it, passing both
 * choices to an AvatarListener with the same userId, which may be null. Once the view exists,
 * AvatarFileStore maps userId to a file and AvatarLoader draws that file into the image view. Each
 * button logs an analytics label before acting. The change and delete handlers do not dismiss the
 * dialog, so closing it is left to the listener or the user.
 */
package branotor

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics2.EventLogger
import app.avatar.AvatarFileStore
import app.choosedialog.FullWidthDialogFragment
import app.ui.ext.setOnClick
import avatar2.AvatarLoader
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import pl.jalralin.moje.databinding.DialogSportAvatarBinding
import sport.codes.MySubscriptionsLabels

class SportAvatarDialog(
    private val userId: Long?,
    private val listener: AvatarListener
) : FullWidthDialogFragment(), KoinComponent {
    private lateinit var binding: DialogSportAvatarBinding
    private val avatarStorage: AvatarFileStore by inject()
    private val imageLoader: AvatarLoader by inject()
    private val analytics: EventLogger by inject()

    /**
     * The host implements this to do the actual avatar change or removal. It receives the dialog's
     * userId unchanged, including null.
     */
    interface AvatarListener {
        fun changeAvatar(userId: Long?)
        fun deleteAvatar(userId: Long?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSportAvatarBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This runs on every dismissal, not just the cancel button, so cancelLabel is also logged when
     * the dialog closes after a change or delete.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        analytics.setEventSink(MySubscriptionsLabels.INSTANCE.cancelLabel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This needs binding, so it must stay in onViewCreated after onCreateView has inflated the
        // layout.
        imageLoader.loadAvatar(avatarStorage.avatarFile(userId), binding.avatarImageView)

        binding.apply {
            cancelButton.setOnClick(::handleCancelClick)
            deleteAvatarButton.setOnClick(::handleDeleteClick)
            changeAvatarButton.setOnClick(::handleChangeClick)
        }
    }

    /**
     * This only dismisses the dialog. The cancel label is logged by onDismiss, not here.
     */
    private fun handleCancelClick(view: View?) {
        dismiss()
    }

    private fun handleDeleteClick(view: View?) {
        analytics.setEventSink(MySubscriptionsLabels.INSTANCE.removePhotoLabel)
        listener.deleteAvatar(userId)
    }

    private fun handleChangeClick(view: View?) {
        analytics.setEventSink(MySubscriptionsLabels.INSTANCE.changePhotoLabel)
        listener.changeAvatar(userId)
    }
}
