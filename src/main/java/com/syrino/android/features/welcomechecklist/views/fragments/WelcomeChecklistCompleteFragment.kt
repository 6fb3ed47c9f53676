/*
 * Builds a full-screen celebration for a finished checklist. A Compose confetti layer fills the
 * custom background. Over it, a stack of icon, title and subtitle sits between two full-weight
 * spacers, with an OK button in the informer area. The confetti emits for five seconds and removes
 * itself from composition once the particle callback reports no active systems. Tapping OK runs
 * the action stored under "dismiss". The dialog supplies that action so the button closes the
 * dialog, and the fragment must be built through create so the argument exists before lazyContent
 * is read.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.paintColor
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import java.io.Serializable
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.compose.KonfettiView
import nl.dionsegijn.konfetti.compose.OnParticleSystemUpdateListener
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartySystem
import nl.dionsegijn.konfetti.core.emitter.Emitter

class WelcomeChecklistCompleteFragment : FullComponentFragment(), DisableSpaceContext
{
    // Action passed in through the "dismiss" argument
    val lazyContent: MNAction by lazy {
        // Resolved on first access, after create has attached the bundle; a missing or
        // non-MNAction value fails at this cast.
        requireArguments().getSerializable("dismiss") as MNAction
    }

    companion object
    {
        @JvmStatic
        fun create(onDismiss: MNAction): WelcomeChecklistCompleteFragment
        {
            val fragment = WelcomeChecklistCompleteFragment()
            // Reuses an existing bundle if one is present; a newly constructed fragment normally
            // has none, so a new Bundle is made.
            val args = fragment.arguments ?: Bundle()
            val arguments = LinkedHashMap<String, Any?>()

            arguments["dismiss"] = onDismiss

            for ((key, value) in arguments)
            {
                // The cast requires the action to be Serializable, otherwise it throws before the
                // fragment is returned.
                args.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = args

            return fragment
        }
    }

    override fun onSetupComponents()
    {
        // The ComposeView is sized to the full screen width and height so the confetti spans the
        // whole background.
        setCustomBackground(ComposeView(viewContext).apply {
                setContent {
                    // remember keeps the flag across recompositions; once it is true, KonfettiView
                    // leaves the composition and stops drawing for the rest of this view's life.
                    var isConfettiEnded by remember { mutableStateOf(false) }
                    if (!isConfettiEnded)
                    {
                        // A single party emits 30 particles per second for 5 seconds, which is
                        // about 150 particles in total.
                        KonfettiView(
                            modifier = Modifier.fillMaxSize(),
                            parties = listOf(Party(emitter = Emitter(duration = 5, TimeUnit.SECONDS).perSecond(30))),
                            updateListener = object : OnParticleSystemUpdateListener
                            {
                                // Marks the confetti as finished once no particle system is active anymore
                                override fun onParticleSystemEnded(system: PartySystem, activeSystems: Int)
                                {
                                    // The callback fires as each system ends. Waiting for zero
                                    // active systems keeps the view while any party is still
                                    // running, even though only one party is configured here.
                                    if (activeSystems == 0)
                                    {
                                        isConfettiEnded = true
                                    }
                                }
                            }
                        )
                    }
                }
            },
            Config.getScreenWidth(viewContext),
            Config.getScreenHeight(viewContext)
        )

        // Paired with the matching spacer after the subtitle, so the icon and texts sit between
        // two equal flexible gaps.
        addBodyComponent(DividerComponent.spaceDividerFullWeight())

        addBodyComponent(ViewComponent(IconView(viewContext)).apply {
            wrappedView.iconSize = IconSize.SIZE_64
            wrappedView.setImageResource(R.drawable.ic_checklist_complete)
            // The icon is tinted with the current network's link color, resolved against the icon
            // view itself.
            wrappedView.paintColor(Network.current().theme.linkColor.get(wrappedView))
            setHorizontalAlignment(1)
        })

        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.welcome_checklist_complete)
            styleResourceId = R.style.textSmallTitle
            color = MNColor.textPrimaryColor
            horizontalAnchor = HorizontalAlignment.CENTER
        }).apply {
            // The title and subtitle share the same top spacing, which keeps the gaps even between
            // icon, title and subtitle.
            withTopMarginRes(R.dimen.spacing_9x)
        })

        addBodyComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.welcome_checklist_complete_subtitle)
            styleResourceId = R.style.textBody
            color = MNColor.textSecondaryColor
            horizontalAnchor = HorizontalAlignment.CENTER
        }).apply {
            withTopMarginRes(R.dimen.spacing_9x)
            // Horizontal margins apply only to the subtitle, which narrows the area its longer
            // body text wraps within.
            withHorizontalMarginsRes(R.dimen.spacing_10x)
        })

        addBodyComponent(DividerComponent.spaceDividerFullWeight())

        addInformerComponent(TextComponent(TextModel().apply {
            text = MNString.fromStringRes(R.string.ok)
            styleResourceId = R.style.textButton
            color = MNColor.textPrimaryColor
            horizontalAnchor = HorizontalAlignment.CENTER
            isAllCaps = true
        }).apply {
            // Runs the stored action directly; inside the dialog this action dismisses the dialog,
            // which then runs the dialog's own dismiss action.
            model.setOnClickHandler {
                lazyContent.run()
            }
            withTopMarginRes(R.dimen.spacing_9x)
            // The bottom margin separates the OK button from the bottom edge of the screen.
            withBottomMarginRes(R.dimen.spacing_7_5x)
        })
    }
}
