/*
 * Stores a dimension, a modifier and a changed mask. On invoke it replays a dimension box call
 * with the low bit of the mask set, so the call is forced to recompose.
 */
package app.compose.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.ui.compose.components.attachments.VideoAttachmentComponentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Video dimension wrapper
 */
public final class VideoAttachmentDimensionContent implements Function2
{
	public final float dimension;
	public final Modifier modifier;
	public final int changedFlags;

	public VideoAttachmentDimensionContent(float dimension, Modifier modifier, int changedFlags)
	{
		this.dimension = dimension;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object composerObject, Object changedObject)
	{
		Composer it = (Composer)composerObject;
		((Integer)changedObject).getClass();
		int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
		// The call takes the modifier before the dimension, the reverse of the constructor order.
		VideoAttachmentComponentKt.VideoAttachmentDimensionBox(this.modifier, this.dimension, it, changed);
		return Unit.INSTANCE;
	}
}
