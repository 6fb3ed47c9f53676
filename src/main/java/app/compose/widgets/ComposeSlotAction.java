/*
 * Holds a modifier, a string and a changed mask so that one of two text composables can be
 * re-invoked with a Composer. The two constructors differ only in parameter order, and that order
 * picks the variant: (Modifier, String) gives 1 and (String, Modifier) gives 0.
 */
package app.compose.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.features.leaderboard.screens.TopRecognizersPopupKt;
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable slot showing either a video attachment label or top recognizers text
 */
public final class ComposeSlotAction implements Function2
{
	public final int variant;
	public final Modifier modifier;
	public final String text;
	public final int changedFlags;

	public ComposeSlotAction(Modifier modifier, String s, int changedFlags)
	{
		this.variant = 1;
		this.modifier = modifier;
		this.text = s;
		this.changedFlags = changedFlags;
	}

	public ComposeSlotAction(String s, Modifier modifier, int changedFlags)
	{
		this.variant = 0;
		this.text = s;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object composerObject, Object changedObject)
	{
		int variant = this.variant;
		Composer it = (Composer)composerObject;
		((Integer)changedObject).getClass();
		// Both branches force recomposition by setting the low bit of the stored mask. They pass
		// arguments in the order flags, composer, modifier, text, and any variant other than 0
		// falls to the default.
		switch (variant)
		{
			case 0:

				int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
				VideoAttachmentComponentKt.VideoAttachmentLabel(changed, it, this.modifier, this.text);
				return Unit.INSTANCE;
			default:
				changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
				TopRecognizersPopupKt.TopRecognizersText(changed, it, this.modifier, this.text);
				return Unit.INSTANCE;
		}
	}
}
