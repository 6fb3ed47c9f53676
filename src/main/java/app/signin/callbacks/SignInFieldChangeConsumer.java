package app.signin.callbacks;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel;

import java.io.Serializable;

/**
 * Callback receiving an edit field and its text
 *
 * This class handles changes in the sign-in fields:
 * - Variant 0 returns to email entry when in the password entry state
 * - Both variants update button states afterwards
 */
public final class SignInFieldChangeConsumer implements MNBiConsumer, Serializable
{
	public final ExternalSignInFragmentModel model;
	public final int variant;

	public SignInFieldChangeConsumer(ExternalSignInFragmentModel model, int variant)
	{
		this.variant = variant;
		this.model = model;
	}

	@Override
	public final void accept(Object editObject, Object textObject)
	{
      // Variant 0 may move the flow back a step; any other variant only refreshes the buttons.
      switch (this.variant){
         case 0: {
            EditModel editModel = (EditModel)editObject;
            String text = (String)textObject;
      		// Field changed while in password entry: go back to email entry
      		if (this.model.getCurrentState() == ExternalSignInFragmentModel.SignInState.PASSWORD_ENTRY)
      		{
      			// Editing a field while in password entry drops the flow back to email entry.
      			this.model.setCurrentState(ExternalSignInFragmentModel.SignInState.EMAIL_ENTRY);
      		}
      		// Runs after the state change, so the buttons are refreshed against the new state.
      		this.model.updateButtonStates();
      		break;
         }
         default:
            EditModel editModel = (EditModel)editObject;
            this.model.updateButtonStates();
            break;
      }
	}
}
