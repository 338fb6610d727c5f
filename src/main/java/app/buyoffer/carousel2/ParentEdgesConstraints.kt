package app.buyoffer.carousel2

import b1.D_2
import b1.e_2
import b1.v_2

/**
 * Unlike ChainedConstraints, this object never calls scope.g or scope.i.
 */
object ParentEdgesConstraints : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        v_2.a(scope.f(), scope.d().e(), 0f, 0f, 6, null)
        D_2.b(scope.e(), scope.d().d(), 0f, 0f, 6, null)
        D_2.b(scope.c(), scope.d().c(), 0f, 0f, 6, null)
    }
}
