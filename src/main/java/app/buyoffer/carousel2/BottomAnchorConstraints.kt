package app.buyoffer.carousel2

import b1.D_2
import b1.e_2
import b1.f_2
import b1.s_2
import b1.v_2

class BottomAnchorConstraints(
    private val anchor: f_2,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        D_2.b(scope.e(), scope.d().d(), 0f, 0f, 6, null)
        v_2.a(scope.f(), scope.d().e(), 0f, 0f, 6, null)
        // Only the c() link follows the anchor. The other three links still reference scope.d().
        D_2.b(scope.c(), anchor.d(), 0f, 0f, 6, null)
        v_2.a(scope.a(), scope.d().b(), 0f, 0f, 6, null)
        scope.i(s_2.a.a())
        // g receives s_2.a.c() while i receives s_2.a.a().
        scope.g(s_2.a.c())
    }
}
