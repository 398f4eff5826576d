/*
 * Base for fragments that inflate one layout and keep its root view. It turns resume, pause,
 * visibility-hint and view-teardown events into onUserVisible and onUserInvisible calls, and runs
 * onFirstVisible once before the first onUserVisible. initView runs each time a view is created.
 * getUserData reads a cached UserData stored under a fixed key.
 */
package com.evsanex.base.mvp.ui.fragment

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.trello.rxlifecycle3.components.support.RxFragment
import com.evsanex.base.data.protocol.UserData

import app.util2.SerializableCache

/**
 *  BaseFragment
 */
abstract class BaseFragment : RxFragment() {

    var rootView: View? = null

    fun getUserData(): UserData? {
            // Returns whatever SerializableCache holds under "sp_user"; the result is nullable.
            return SerializableCache.getCache<UserData>("sp_user", UserData::class.java)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取屏幕宽度
        val dm : DisplayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    abstract fun getLayoutId() : Int

    abstract fun initView()

    /**
     * Set on the first visible dispatch and never reset, so onFirstVisible fires at most once per
     * fragment instance.
     */
    private var lazyLoaded : Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is inflated only once and returned again when the view is recreated, so
        // initView may run more than once on the same view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports invisible on view teardown whatever the current hint is.
        dispatchUserVisible(false)
    }

    open fun onUserVisible() {

    }

    open fun onUserInvisible() {

    }

    open fun onFirstVisible() {}

    fun dispatchUserVisible(visible: Boolean) {
        if (visible) {
            if (!lazyLoaded) {
                lazyLoaded = true
                onFirstVisible()
            }
            onUserVisible()
        } else {
            onUserInvisible()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Before resume the hint is only stored. onResume dispatches it later, so a page marked
        // visible early still gets onUserVisible when it resumes.
        if (isResumed) {
            dispatchUserVisible(isVisibleToUser)
        }
    }

    override fun onPause() {
        super.onPause()

        if (userVisibleHint) {
            // 页面退到后台时，当前页面对用户不可见
            dispatchUserVisible(false)
        }
    }

    override fun onResume() {
        super.onResume()

        if (userVisibleHint) {
            // 重新回到页面时，当前页面对用户可见
            dispatchUserVisible(true)
        }
    }
}
