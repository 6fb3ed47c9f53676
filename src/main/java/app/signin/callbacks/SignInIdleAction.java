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
      // Both branches mark the same button idle.
      switch (this.variant){
         case 0: {
            this.model.getSignInButtonModel().markIdle();
            break;
         }
         default:
            this.model.getSignInButtonModel().markIdle();
            break;
      }
	}
}
