/*
 * Packages the arguments of one of four composable calls so that the call can be replayed later as
 * a Function2 over a Composer and a boxed changed mask. Each constructor fixes the variant and
 * fills three untyped argument slots, plus the weight and two flag ints. invoke switches on the
 * variant, casts the slots back to the types that constructor stored, and forwards them with the
 * Composer. What each slot means therefore depends on the variant, so a constructor and its invoke
 * case must stay in step.
 */
package app.compose.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.features.profile.screens.SharedProfileComposablesKt;
import com.syrino.android.ui.compose.components.attachments.VideoProcessingOverlayKt;

import io.intercom.android.sdk.m5.components.AvatarTriangleGroupKt;
import io.intercom.android.sdk.m5.home.states.HomeUiState;
import io.intercom.android.sdk.m5.home.ui.header.HomeHeaderBackdropKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition wrapper dispatching to the video processing overlay, the profile header text,
 * the avatar triangle group or the home header backdrop, depending on the variant
 */
public final class ComposableDispatch implements Function2
{
	/**
	 * Float that every target receives, kept under one name whatever the variant.
	 */
	public final float weight;
	/**
	 * Changed mask captured at construction. Variants 0 and 1 adjust it in invoke; variants 2 and
	 * 3 hand it on unchanged.
	 */
	public final int changedFlags;
	public final int extraChangedFlags;
	public ComposableDispatch(String videoUrl, String title, float weight, Modifier modifier, int changedFlags, int extraChangedFlags)
	{
		// Variant 0 stores the video URL as primary and the title as secondary, and case 0 casts
		// both back to String.
		this.variant = 0;
		this.primaryArgument = videoUrl;
		this.secondaryArgument = title;
		this.weight = weight;
		this.tertiaryArgument = modifier;
		this.changedFlags = changedFlags;
		this.extraChangedFlags = extraChangedFlags;
	}
	/**
	 * Selects the invoke branch. Constructors only set 0 to 3: 0, 1 and 2 have their own cases and
	 * 3 takes the default branch.
	 */
	public final int variant;
	/**
	 * Untyped slots whose contents are fixed per variant by the constructors. A cast in invoke
	 * that disagrees with them fails with ClassCastException.
	 */
	public final Object primaryArgument;
	public final Object secondaryArgument;
	public final Object tertiaryArgument;
	public ComposableDispatch(List list, Modifier modifier, Shape shape, float weight, int changedFlags, int extraChangedFlags)
	{
		// Variant 2 puts the shape in the secondary slot and the modifier in the tertiary slot,
		// matching the argument order rebuilt in case 2.
		this.variant = 2;
		this.primaryArgument = list;
		this.tertiaryArgument = modifier;
		this.secondaryArgument = shape;
		this.weight = weight;
		this.changedFlags = changedFlags;
		this.extraChangedFlags = extraChangedFlags;
	}
	public ComposableDispatch(MNString text, Modifier modifier, float weight, Function2 content, int changedFlags, int extraChangedFlags)
	{
		// Variant 1 keeps the content lambda in the secondary slot, and invoke passes it after the
		// weight.
		this.variant = 1;
		this.primaryArgument = text;
		this.tertiaryArgument = modifier;
		this.weight = weight;
		this.secondaryArgument = content;
		this.changedFlags = changedFlags;
		this.extraChangedFlags = extraChangedFlags;
	}
	public ComposableDispatch(float weight, HomeUiState.Content.ContentHeader.HeaderBackdropStyle firstStyle, HomeUiState.Content.ContentHeader.HeaderBackdropStyle secondStyle, Function0 callback, int changedFlags, int extraChangedFlags)
	{
		// Variant 3 stores the callback, not a modifier, in the tertiary slot.
		this.variant = 3;
		this.weight = weight;
		this.primaryArgument = firstStyle;
		this.secondaryArgument = secondStyle;
		this.tertiaryArgument = callback;
		this.changedFlags = changedFlags;
		this.extraChangedFlags = extraChangedFlags;
	}

	@Override
	public final Object invoke(Object composerObject, Object changedObject)
	{
		int variant = this.variant;
		Composer it = (Composer)composerObject;
		switch (variant)
		{
			case 0:
			{
				((Integer)changedObject).intValue();
				// The boxed mask is only unboxed, which throws if it is null or not an Integer.
				// Setting the low bit of the stored mask before updateChangedFlags marks the
				// replayed call as forced, so it is not skipped for unchanged arguments.
				int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
				VideoProcessingOverlayKt.VideoProcessingOverlay((String) this.primaryArgument, (String) this.secondaryArgument, this.weight, (Modifier) this.tertiaryArgument, it, changed, this.extraChangedFlags);
				return Unit.INSTANCE;
			}
			case 1:
			{
				((Integer)changedObject).intValue();
				int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
				SharedProfileComposablesKt.HeaderText_942rkJo((MNString) this.primaryArgument, (Modifier) this.tertiaryArgument, this.weight, (Function2) this.secondaryArgument, it, changed, this.extraChangedFlags);
				return Unit.INSTANCE;
			}
			case 2:
				// Variants 2 and 3 pass the raw stored flags and the boxed mask to the target and
				// return whatever it returns, rather than Unit.
				return AvatarTriangleGroupKt.b((List) this.primaryArgument, (Modifier) this.tertiaryArgument, (Shape) this.secondaryArgument, this.weight, this.changedFlags, this.extraChangedFlags, it, (Integer) changedObject);
			default:
				// Reached only for variant 3, which rebuilds its arguments as weight, first style,
				// second style and callback.
				return HomeHeaderBackdropKt.d(this.weight, (HomeUiState.Content.ContentHeader.HeaderBackdropStyle) this.primaryArgument, (HomeUiState.Content.ContentHeader.HeaderBackdropStyle) this.secondaryArgument, (Function0) this.tertiaryArgument, this.changedFlags, this.extraChangedFlags, it, (Integer) changedObject);
		}
	}
}
