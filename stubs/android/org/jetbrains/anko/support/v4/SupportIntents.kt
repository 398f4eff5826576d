/*
 * Stand-in for Anko's support-fragment startActivity helper (org.jetbrains.anko.support.v4, not
 * served): starts activity T from the fragment's activity with the pairs as intent extras.
 */
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment
import org.jetbrains.anko.startActivity

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    requireActivity().startActivity<T>(*params)
