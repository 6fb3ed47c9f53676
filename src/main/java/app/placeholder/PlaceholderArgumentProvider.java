/*
 * Supplies one argument of a PlaceholderFragment, chosen by variant, each read through
 * getArgumentSafe with a fallback value. Variant 0 yields the type (fallback SPINNER), variant 1
 * the label, and any other value the spinner action consumer.
 */
package app.placeholder;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.screens.PlaceholderFragment;

import consumers.ActionCallbackConsumer;

import kotlin.jvm.functions.Function0;

/**
 * Reads the placeholder fragment's arguments, falling back to defaults
 */
public final class PlaceholderArgumentProvider implements Function0
{
	public final int variant;
	public final PlaceholderFragment fragment;

	public PlaceholderArgumentProvider(PlaceholderFragment placeholderFragment, int variant)
	{
		this.variant = variant;
		this.fragment = placeholderFragment;
	}

	@Override
	public final Object invoke()
	{
      switch (this.variant){
         case 0:
            PlaceholderType type = this.fragment.getArgumentSafe("type", PlaceholderType.SPINNER);
            return type;
         case 1:
            String label = this.fragment.getArgumentSafe("label", "No label provided!");
            return label;
         default:
            // The fallback consumer is built on every call, even when the argument is present,
            // because Java evaluates it before getArgumentSafe runs.
            MNConsumer spinner_Action = (MNConsumer) this.fragment.getArgumentSafe("spinner_Action", new ActionCallbackConsumer(20));
            return spinner_Action;
      }
	}
}
