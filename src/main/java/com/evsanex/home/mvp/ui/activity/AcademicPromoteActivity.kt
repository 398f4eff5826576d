/*
 * Shows two pages of AcademicPromoteFragment in a ViewPager, switched by a pair of radio-button
 * tabs. validateExtras stores taskType and taskTitle, which initViews and setupViewPager then
 * read, so the extras must be taken before the views are built. Swiping a page checks the matching
 * radio button, and checking a button moves the pager, keeping both controls in step.
 */
package com.evsanex.home.mvp.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.util.setOnSingleClick
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.home.R
import com.evsanex.home.mvp.ui.adapter.AcademicPromoteFragmentAdapter
import com.evsanex.home.mvp.ui.fragment.AcademicPromoteFragment
import kotlinx.android.synthetic.main.module_home_activity_academic_promote.*
import java.util.ArrayList

class AcademicPromoteActivity : BaseActivity() {
    private var taskType = 0
    private var taskTitle: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_home_activity_academic_promote)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun validateExtras(extras: Bundle?): Boolean {
        if (extras != null) {
            // getInt yields 0 when taskType is absent, and getString yields null, which leaves the
            // title empty.
            taskType = extras.getInt("taskType")
            taskTitle = extras.getString("taskTitle")
        }
        return super.validateExtras(extras)
    }

    override fun initViews() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnSingleClick { finish() }
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = taskTitle
        setupViewPager()
    }

    fun setupViewPager() {
        val fragments: MutableList<Fragment> = ArrayList()
        // Both pages get the same taskType and differ only by the index passed first: 0 for the
        // execute page, 1 for the submit page.
        fragments.add(AcademicPromoteFragment().newInstance(0, taskType))
        fragments.add(AcademicPromoteFragment().newInstance(1, taskType))
        val pagerAdapter = AcademicPromoteFragmentAdapter(supportFragmentManager, fragments)
        vpContainer.setAdapter(pagerAdapter)
        vpContainer.setCurrentItem(0)
        // With two fragments the limit is 1, so the page that is not showing stays alive and is
        // not rebuilt when the tab changes.
        vpContainer.setOffscreenPageLimit(fragments.size - 1)
        vpContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Checking a button here fires the rgTab listener, which asks for the page that is
            // already showing. ViewPager ignores a request for the current item, so the two
            // listeners do not loop.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    val rbExecute = findViewById<RadioButton>(R.id.rbExecute)
                    rbExecute.isChecked = true
                } else {
                    val rbSubmit = findViewById<RadioButton>(R.id.rbSubmit)
                    rbSubmit.isChecked = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The mapping must mirror onPageSelected: rbExecute is page 0 and rbSubmit is page 1.
        rgTab.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbExecute -> vpContainer.setCurrentItem(0)
                R.id.rbSubmit -> vpContainer.setCurrentItem(1)
            }
        }
    }
}
