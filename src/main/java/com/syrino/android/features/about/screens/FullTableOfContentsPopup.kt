/*
 * Shows a course's table of contents in a popup. The title is themed and named after the course's
 * parent SolmeBex. createForCourse stores the course in the arguments, and the course property
 * reads it back lazily. onSetupComponents builds the title, then a card holding a description text
 * and then the table-of-contents composite, then configures a TableOfContentsDriver and fills it
 * last. The body does not scroll itself, and each scroll question goes first to the composite and
 * then to the base class.
 */
package com.syrino.android.features.about.screens

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.components.TableOfContentsModel
import com.syrino.android.features.course.services.CourseProgressServiceImpl
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import java.io.Serializable

class FullTableOfContentsPopup : FullComponentFragment(), DisableSpaceContext {
    companion object {
        fun createForCourse(course: Course<*>): FullTableOfContentsPopup {
            val popup = FullTableOfContentsPopup()
            val arguments = popup.arguments ?: Bundle()
            val values = linkedMapOf<String, Any?>(
                "course" to course
            )
            for ((key, value) in values) {
                arguments.putSerializable(key, value as Serializable?)
            }
            popup.arguments = arguments
            return popup
        }
    }

    private val titleComponent = TitleComponent(TitleModel())

    /**
     * The composite is built when the fragment is constructed. Its model uses a
     * CourseProgressServiceImpl and the fragment's lifecycleScope, and swipe-to-refresh is turned
     * off.
     */
    private val tableOfContents: TableOfContentsComposite =
        TableOfContentsComposite(
            TableOfContentsModel(
                CourseProgressServiceImpl(),
                lifecycleScope,
            ).setSwipeToRefreshEnabled(false)
        )

    /**
     * requireArguments throws if there are no arguments. The cast relies on the "course" entry
     * that createForCourse wrote.
     */
    private val course: Course<*> by lazy {
        requireArguments().getSerializable("course") as Course<*>
    }

    override fun canBodyScroll(): Boolean = false

    /**
     * Scrolling is allowed down if the composite can move in the positive direction or the base
     * class allows it, and up works the same way with -1.
     */
    override fun canScrollDown(): Boolean = tableOfContents.canScroll(1) || super.canScrollDown()

    override fun canScrollUp(): Boolean = tableOfContents.canScroll(-1) || super.canScrollUp()

    override fun isPopupNavigation(): Boolean = true

    override fun onResume() {
        super.onResume()

        // updateInsets runs 100 ms after each resume instead of straight away.
        runWithDelay(100L) {
            updateInsets()
        }
    }

    override fun onSetupComponents() {
        // The title takes its theme and name from the parent space, looked up with
        // SolmeBex.get(course.parentId). The same lookup is repeated below for membership and the
        // driver's id.
        titleComponent.model
            .configureFor(this)
            .setColorStyle(TitleColorStyle.THEME)
            .setThemeContext(SolmeBex.get(course.parentId).theme)
            .setTitle(SolmeBex.get(course.parentId).name)

        titleComponent.attachToFragment(this)

        // Viewing mode of the table of contents depends on space membership
        val mode = if (SolmeBex.get(course.parentId).isMember) {
            // This screen passes only two modes, 0 and 20.
            0
        } else {
            20
        }

        val containerComponent = ContainerComponent.createCard()
            .withMarginsRes(R.dimen.card_margin)
            .withLeftPaddingRes(R.dimen.lg_padding)
            .withTopPaddingRes(R.dimen.md_padding)
            .withRightPaddingRes(R.dimen.lg_padding)
            .withBottomPaddingRes(R.dimen.xl_padding)

        // The card is set with setSurfaceColor(false).
        containerComponent.model
            .setSurfaceColor(false)

        val descriptionTextModel = TextModel().apply {
            // The description is the course's singular silo part in XSmall text.
            text = MNString.fromString(course.getCourseContentSiloPart(SiloData.SiloPart.SINGULAR))
            styleResourceId = R.style.Text_XSmall
            color = MNColor.textPrimaryColor
        }

        val descriptionTextComponent = TextComponent(descriptionTextModel)
        descriptionTextComponent.withBottomMarginRes(R.dimen.md_padding)
        descriptionTextComponent.withDefaultHorizontalMargins()

        // The description is added first, so it sits above the table of contents inside the card.
        containerComponent.addChild(descriptionTextComponent)

        tableOfContents.apply {
            withTopPaddingRes(R.dimen.toc_top_padding)
        }

        // The driver gets the parent space's id and the composite. Current progress is hidden,
        // background style 1 is used, and the viewing mode follows membership.
        val driver = TableOfContentsDriver(SolmeBex.get(course.parentId).id, tableOfContents)
            .setShowCurrentProgress(false)
            .setBackgroundStyle(1)
            .setViewingMode(mode)

        addBodyComponent(containerComponent)
        // The composite is appended after the description, as the card's second child.
        containerComponent.addChild(tableOfContents)

        // The data is filled only after the title, card and composite are all in place.
        driver.populateData()
    }
}
