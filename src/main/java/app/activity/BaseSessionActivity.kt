package app.activity

import events.ApiSessionEndEvent
import session.events.InactivityEvent
import session.events.RefreshTokenEvent
import dialogs.DialogStrings
import android.view.MotionEvent
import app.intent.ActivityNavigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import app.session.SessionTimer
import app.ui2.BaseActivity
import app.util3.toast
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.jalralin.moje.feature.common.session.TgtRefreshService
import touch.TouchEventBus
import touch.TouchObserver

/**
 * Klasa bazowa dla ekranów wymagających aktywnej sesji użytkownika.
 *
 * Odpowiedzialna za:
 * - monitorowanie aktywności użytkownika (touch events)
 * - obsługę zdarzeń sesji (timeout, odświeżanie tokenu)
 * - zarządzanie nawigacją po sesji (np. wylogowanie, przejście do domyślnego ekranu)
 *
 * Dzięki dziedziczeniu po tej klasie, Activity automatycznie otrzymuje logikę sesji bez powielania kodu.
 */
@OptIn(KoinInternalApi::class)
abstract class BaseSessionActivity : BaseActivity() {

    /**
     * Manager sesji używany do oznaczania aktywności użytkownika.
     */
    private val sessionManager: SessionTimer by lazy {
        // Resolved from the Koin scope on first use, which is the first ACTION_DOWN after onStart.
        getKoinScope().get()
    }

    /**
     * Obserwator zdarzeń dotyku (touch events).
     * Rejestruje interakcje użytkownika na poziomie całego ekranu.
     */
    private lateinit var motionEventReceiver: TouchObserver

    /**
     * Rejestruje obserwatora zdarzeń dotyku.
     * Każde dotknięcie ekranu (ACTION_DOWN) jest raportowane do `SessionTimer`.
     */
    private fun registerMotionEventReceiver() {
        // A fresh observer is built on every onStart. onStop removes whichever instance this field
        // holds, so the field must be reassigned before observing.
        motionEventReceiver = object : TouchObserver() {
            override fun handleEvent(motionEvent: MotionEvent?) {
                // Only ACTION_DOWN counts, so a whole drag marks activity once. A null event fails
                // the comparison and is ignored.
                if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                    sessionManager.markActivity()
                }
            }
        }
        TouchEventBus.observe(this, motionEventReceiver)
    }

    /**
     * Nawigator aktywności obsługujący przejścia między ekranami.
     */
    protected val navigator: ActivityNavigator by lazy {
        getKoinScope().get()
    }

    /**
     * Obsługa zdarzenia zakończenia sesji przez API.
     *
     * - Pokazuje komunikat o zakończeniu sesji
     * - Przenosi użytkownika na ekran domyślny
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApiSessionEndEvent(event: ApiSessionEndEvent) {
        AppLogger.instance.logInfo("ApiSessionEndEvent, current intent: " + intent)
        toast(DialogStrings.sessionEnded)
        navigator.startDefaultScreen(this)
    }

    /**
     * Obsługa wylogowania z powodu braku aktywności użytkownika.
     *
     * - Przenosi użytkownika zgodnie z oryginalnym intentem
     * - Pokazuje komunikat informacyjny
     * - Usuwa sticky event, aby nie był ponownie obsłużony
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onInactivityLogoutEvent(event: InactivityEvent) {
        AppLogger.instance.logInfo("InactivityLogoutEvent, current intent: " + intent)
        // Navigates with this activity's own intent extras, then shows the message.
        navigator.startWithIncomingExtras(this, intent)
        toast(DialogStrings.inactivityLogout)
        // The sticky event would otherwise be delivered again to every activity that registers
        // later. Each of them would repeat the navigation.
        EventBus.getDefault().removeStickyEvent(InactivityEvent::class.java)
    }

    /**
     * Rejestruje Activity w EventBus oraz rozpoczyna nasłuch interakcji użytkownika.
     * Wywoływane przy wejściu Activity na ekran.
     */
    override fun onStart() {
        super.onStart()
        // Registering here delivers a pending sticky InactivityEvent right away. EventBus throws
        // if the same subscriber registers twice, so this must stay paired with the unregister in
        // onStop.
        EventBus.getDefault().register(this)
        registerMotionEventReceiver()
    }

    /**
     * Usuwa rejestrację Activity z EventBus oraz anuluje nasłuch interakcji użytkownika.
     * Wywoływane przy opuszczeniu Activity z ekranu.
     */
    override fun onStop() {
        super.onStop()
        // Events are received only between onStart and onStop. Anything posted while stopped is
        // lost, except the sticky InactivityEvent.
        EventBus.getDefault().unregister(this)
        TouchEventBus.removeObserver(motionEventReceiver)
    }

    /**
     * Obsługa zdarzenia odświeżania tokenu TGT.
     * Uruchamia `TgtRefreshService`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTgtRefreshEvent(event: RefreshTokenEvent) {
        AppLogger.instance.logInfo("TgtRefreshEvent, current intent: " + intent)
        TgtRefreshService.start(this)
    }

    /**
     * Listener wywoływany przy każdej interakcji użytkownika.
     */
    private var userInteractionListener: (() -> Unit)? = null

    /**
     * Reagowanie na dowolną interakcję użytkownika (np. kliknięcie, gest).
     * Wywoływane automatycznie przez Android.
     */
    override fun onUserInteraction() {
        super.onUserInteraction()
        // Runs on every key, touch or trackball event sent to this activity. It does nothing while
        // no listener is set.
        userInteractionListener?.invoke()
    }
}
