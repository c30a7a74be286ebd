/*
 * Shows the bug-report flow as a dialog with two swipeable pages: a report form and a log viewer.
 * The pages come from an inner pager adapter on the child fragment manager. When the dialog stops,
 * it clears the filing flag in JiraFiler and hides the keyboard. When it is destroyed, it drops
 * the screenshot held in AppModel.
 */
package com.syrino.android.features.debug.bugreporter.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.databinding.BugReportDialogBinding
import com.syrino.android.features.debug.bugreporter.JiraFiler
import com.syrino.android.legacy.AppModel
import com.syrino.android.ui.dialogs.MBDialog

class BugReportDialog : MBDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.bug_report_dialog, container, false)
        val binding = BugReportDialogBinding.bind(v)

        // The child fragment manager ties both pages to this dialog's lifecycle, and
        // BugReporterFragment reaches the dialog through parentFragment.
        binding.viewPager.adapter = BugReportViewPager(childFragmentManager)

        return v
    }

    override fun onDestroy() {
        // Clear screenshot
        AppModel.getInstance().screenShot = null
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()

        // set filing bug flag false
        JiraFiler.markFilingBug(false)

        // hide keyboard
        AppUtil.hideKeyboard()
    }

    inner class BugReportViewPager(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Position 0 is the report form, and any other position gives the logs page; with a
            // count of 2, that is only position 1.
            return if (position == 0) BugReporterFragment() else LogsFragment()
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence {
            return resolveString(if (position == 0) R.string.bug_report_screen_title else R.string.logs_screen_title)
        }
    }
}
