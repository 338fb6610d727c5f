package messaging

/** Where a message was opened from: the app's inbox or a system notification. */
enum class MessageSource { APPLICATION, NOTIFICATION }
