/*
 * Captures every argument of a video attachment card call so it can be run again as a Function2
 * over a Composer and a changed mask. invoke checks that the mask is an Integer and sets the low
 * bit of the stored flags to force recomposition. It then forwards the stored values in
 * constructor order, with extraChangedFlags passed through untouched.
 */
package app.compose.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.ui.compose.components.attachments.VideoAttachmentComponentKt;
import com.syrino.android.ui.compose.components.attachments.VideoAttachmentSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Video attachment wrapper
 */
public final class VideoAttachmentContent implements Function2
{
	public final String videoUrl;
	public final String title;
	public final String subtitle;
	public final String thumbnailUrl;
	public final VideoAttachmentSize size;
	public final boolean enabled;
	public final float weight;
	public final Modifier modifier;
	/**
	 * Mask recording which stored arguments changed at capture time. It is the only value altered
	 * on replay.
	 */
	public final int changedFlags;
	public final int extraChangedFlags;

	public VideoAttachmentContent(String videoUrl, String title, String subtitle, String thumbnailUrl, VideoAttachmentSize size,
		boolean enabled, float weight, Modifier modifier, int changedFlags, int extraChangedFlags)
	{
		this.videoUrl = videoUrl;
		this.title = title;
		this.subtitle = subtitle;
		this.thumbnailUrl = thumbnailUrl;
		this.size = size;
		this.enabled = enabled;
		this.weight = weight;
		this.modifier = modifier;
		this.changedFlags = changedFlags;
		this.extraChangedFlags = extraChangedFlags;
	}

	@Override
	public final Object invoke(Object composerObject, Object changedObject)
	{
		Composer it = (Composer)composerObject;
		((Integer)changedObject).intValue();
		int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
		// The argument order must match VideoAttachmentCard's parameters: size, enabled and weight
		// sit between the four strings and the modifier.
		VideoAttachmentComponentKt.VideoAttachmentCard(this.videoUrl, this.title, this.subtitle, this.thumbnailUrl, this.size, this.enabled, this.weight, this.modifier, it, changed, this.extraChangedFlags);
		return Unit.INSTANCE;
	}
}
