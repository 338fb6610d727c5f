package app.sport.generatecode

import pl.jalralin.moje.network.model.sport.SubscriptionDTO

/** What an entry-code card asks of its screen: a code for a person, or that code sent by SMS. */
interface SportCodeListener {
    fun onGenerateCode(subscriptionDTO: SubscriptionDTO, position: Int, isParent: Boolean)

    fun onSendCode(subscriptionDTO: SubscriptionDTO, code: String?, expirationTime: String)
}
