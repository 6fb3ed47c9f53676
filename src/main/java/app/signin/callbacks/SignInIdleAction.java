package app.signin.callbacks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel;

import java.io.Serializable;

/**
 * Callback for button idle action
 *
 * This class handles returning button to idle state:
 * - Marks sign-in button as idle
 */
public final class SignInIdleAction implements MNAction, Serializable
{
	public final ExternalSignInFragmentModel model;
	public final int variant;

	public SignInIdleAction(ExternalSignInFragmentModel model, int variant)
	{
		this.variant = variant;
		this.model = model;
	}

	@Override
	public final void runThrows()
	{
      // Both branches mark the same button idle. Variant 0 reads the field directly; other
      // variants go through the getter.
      switch (this.variant){
         case 0: {
            ExternalSignInFragmentModel ext = this.model;
            ext.getSignInButtonModel().markIdle();
            break;
         }
         default:
            ExternalSignInFragmentModel ex = this.model;
            ex.getSignInButtonModel().markIdle();
            break;
      }
	}
}
