package app.buyoffer.carousel2

import b1.D_2
import b1.e_2
import b1.s_2
import b1.v_2

/**
 * Both g and i receive s_2.a.c(). scope.e() is never linked here.
 */
object CenteredConstraints : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        v_2.a(scope.f(), scope.d().e(), 0f, 0f, 6, null)
        D_2.b(scope.c(), scope.d().c(), 0f, 0f, 6, null)
        v_2.a(scope.a(), scope.d().b(), 0f, 0f, 6, null)
        scope.i(s_2.a.c())
        scope.g(s_2.a.c())
    }
}
