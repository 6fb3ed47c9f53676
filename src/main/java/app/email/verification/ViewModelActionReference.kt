/*
 * Runs one view-model action chosen by kind: 0 resends the verification e-mail, and any other
 * value saves the e-mail on an EmailUpdateViewModel.
 */
package app.email.verification

import com.syrino.android.features.emailverification.models.EmailUpdateViewModel
import com.syrino.android.features.emailverification.models.EmailVerificationViewModel

class ViewModelActionReference(private val kind: Int, private val receiver: Any) : () -> Unit {

    override fun invoke() {
        if (kind != 0) {
            (receiver as EmailUpdateViewModel).saveEmail()
        } else {
            (receiver as EmailVerificationViewModel).resendVerificationEmail()
        }
    }
}
