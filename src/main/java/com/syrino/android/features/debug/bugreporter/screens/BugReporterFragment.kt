package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.databinding.BugReportFragmentBinding
import com.syrino.android.extensions.autoCleared
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomEditText

/**
 * The bug report dialog's first page: the member picks the squad (tracker project) and the
 * reporter, writes a summary, a description, the steps, the expected and the actual result, and
 * files the bug with the screenshot taken on the shake, the logs and the stack trace attached.
 */
class BugReporterFragment : MBFragment()
{
    private var binding by autoCleared<BugReportFragmentBinding>()

    private val titleModel = TitleModel.createFor(this, false)
    private val titleComponent = TitleComponent(titleModel)

    // The bug report dialog that holds this page
    private val dialog by lazy { parentFragment as? MBDialog }

    private var squad: JiraProjectData? = null
    private var user: JiraUserData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = BugReportFragmentBinding.inflate(inflater, container, false)

        titleModel.setTitle(R.string.bug_report_title)
            .setPrimaryLeftIcon(R.drawable.ic_dismiss) { dialog?.dismiss() }
            .setPrimaryRightTextButton(R.string.bug_report_file) { fileBug() }
            .setColorStyle(TitleColorStyle.DEFAULT)
            .markDirty()
        titleComponent.attachToFragment(this, binding.topBarLayout.root)

        binding.screenshotImageView.setImageBitmap(AppModel.getInstance().screenShot)
        binding.squadButton.setButtonModel(ButtonViewModel.asSecondary(MNString.fromStringRes(R.string.bug_report_pick_squad), ButtonSize.LARGE, false))
        binding.squadButton.setOnClickListener { pickSquad() }
        binding.userButton.setButtonModel(ButtonViewModel.asSecondary(MNString.fromStringRes(R.string.bug_report_pick_user), ButtonSize.LARGE, false))
        binding.userButton.setOnClickListener { pickUser() }
        return binding.root
    }

    private fun pickSquad()
    {
        JiraFiler.getProjectsList(this, { list ->
            pick(list.projects, { it.name ?: it.key.orEmpty() }) { project ->
                squad = project
                binding.squadButton.setText(project.name ?: project.key.orEmpty())
            }
        }, { DialogUtil.showError(it) })
    }

    private fun pickUser()
    {
        JiraFiler.getUserList(this, { users ->
            pick(users, { it.displayName ?: it.accountId.orEmpty() }) { picked ->
                user = picked
                binding.userButton.setText(picked.displayName ?: picked.accountId.orEmpty())
            }
        }, { DialogUtil.showError(it) })
    }

    private fun <T> pick(items: List<T>, name: (T) -> String, onPicked: (T) -> Unit)
    {
        SmallDialog {
            items.forEach { item -> Action(MNString.fromString(name(item)), { onPicked(item) }) }
        }.show()
    }

    /**
     * A bug needs a summary, a squad and a reporter; the steps and results go into the
     * description under their headings.
     */
    private fun fileBug()
    {
        val summary = binding.titleEditText.getTrimmedText()
        val project = squad?.key
        val reporter = user?.accountId
        if (summary.isEmpty()) return DialogUtil.showError(R.string.bug_report_summary_required)
        if (project == null) return DialogUtil.showError(R.string.bug_report_squad_required)
        if (reporter == null) return DialogUtil.showError(R.string.bug_report_user_required)

        val sections = listOf(
            binding.descriptionEditText.getTrimmedText(),
            section(R.string.bug_report_steps, binding.stepsEditText),
            section(R.string.bug_report_expected, binding.expectedResultsEditText),
            section(R.string.bug_report_actual, binding.actualResultsEditText))
        val description = sections.filter { it.isNotEmpty() }.joinToString("\n\n")

        LoadingDialog.showDark()
        BugReport.generate(reporter, project, summary, description, true, true, true) { report ->
            JiraFiler.fileBug(this, report, MNConsumer<JiraObjectData?> { _ -> // null once the attachments are up
                LoadingDialog.hide()
                DialogUtil.showSuccess(R.string.bug_report_filed)
                dialog?.dismiss()
            }, MNConsumer { error ->
                LoadingDialog.hide()
                DialogUtil.showError(error)
            })
        }
    }

    // A field's text under its heading, or nothing when the field is empty
    private fun section(heading: Int, field: CustomEditText): String =
        if (field.isBlank()) "" else "*${getString(heading)}*\n${field.getTrimmedText()}"
}
