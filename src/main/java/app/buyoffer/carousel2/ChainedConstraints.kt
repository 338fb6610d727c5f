package app.buyoffer.carousel2

import b1.D_2
import b1.e_2
import b1.f_2
import b1.s_2
import b1.v_2

/**
 * Ties scope.f() to first.b() and scope.a() to second.e(). Both g and i receive s_2.a.a().
 */
class ChainedConstraints(
    private val first: f_2,
    private val second: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        v_2.a(scope.f(), first.b(), 0f, 0f, 6, null)
        v_2.a(scope.a(), second.e(), 0f, 0f, 6, null)
        D_2.b(scope.e(), scope.d().d(), 0f, 0f, 6, null)
        D_2.b(scope.c(), scope.d().c(), 0f, 0f, 6, null)
        scope.g(s_2.a.a())
        scope.i(s_2.a.a())
    }
}
