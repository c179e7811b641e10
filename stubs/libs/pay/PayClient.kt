// Stand-in for the payment service (the billing SDK the recharge centre pays through), which
// cannot be had: it takes a payment and answers whether it was paid. No payment can be made here,
// so it answers unpaid; only a test's own call to answerNextPaid makes the next payment paid.
package pay

import android.app.Activity

object PayClient {

    @Volatile
    private var nextPaid = false

    /** For tests: the next payment answers paid. */
    @JvmStatic
    fun answerNextPaid() {
        nextPaid = true
    }

    /** Asks the user to pay fen for subject; onResult hears on the main thread whether it was paid. */
    @JvmStatic
    fun pay(activity: Activity, fen: Int, subject: String, onResult: (Boolean) -> Unit) {
        val paid = nextPaid
        nextPaid = false
        activity.runOnUiThread { onResult(paid) }
    }
}
