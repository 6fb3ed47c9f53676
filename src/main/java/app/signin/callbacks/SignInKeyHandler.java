package app.signin.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.syrino.android.app.callbacks.MNTriResponder;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel;

/**
 * Callback for key press handling
 *
 * This class handles keyboard input events:
 * - Next action: moves on from email entry, or focuses the password field
 * - Done action: triggers sign-in
 *
 * Button states are updated after a handled key press.
 */
public final class SignInKeyHandler implements MNTriResponder
{
	public final ExternalSignInFragmentModel model;
	public final int variant;

	public SignInKeyHandler(ExternalSignInFragmentModel model, int variant)
	{
		this.variant = variant;
		this.model = model;
	}

	@Override
	public final Object accept(Object editObject, Object actionObject, Object eventObject)
	{
      // Variant 0 answers only the Next action, and other variants answer only Done. The return
      // value reports whether the key was handled.
      switch (this.variant){
         case 0: {
            EditModel editModel = (EditModel)editObject;
            Integer actionId = (Integer)actionObject;
            android.view.KeyEvent keyEvent = (android.view.KeyEvent)eventObject;
            // The null check comes first so the unboxing compare cannot throw. A null action id is
            // reported as not handled.
            boolean retVal = actionId != null && actionId == EditorInfo.IME_ACTION_NEXT;

            if (retVal)
            {
               this.model.updateButtonStates();
               // currentState must be non-null here. Any other state does nothing, yet true is
               // still returned.
               switch (this.model.getCurrentState())
               {
                  case EMAIL_ENTRY:
                     // Move on from email entry
                     this.model.onNextButtonClicked();
                     break;
                  case PASSWORD_ENTRY:
                     // Give focus to password field
                     this.model.getPasswordModel().requestFocus();
                     break;
               }
            }

            return retVal;
         }
         default:
            EditModel editModel = (EditModel)editObject;
            Integer actionId = (Integer)actionObject;
            KeyEvent keyEvent = (KeyEvent)eventObject;
            // A null event, as sent for IME actions, or a key-down counts. A hardware key-up is
            // ignored, so one press attempts sign-in once.
            boolean retVal = actionId != null && actionId == EditorInfo.IME_ACTION_DONE &&
               (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN);

            if (retVal)
            {
               // Done action triggered sign-in
               this.model.updateButtonStates();
               this.model.attemptSignIn();
            }

            return retVal;
      }
	}
}
