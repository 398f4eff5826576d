/*
 * Wraps an Activity reference in a holder that exposes it unchanged.
 */
package app.base.holder

import android.app.Activity

class ActivityHolder(val activity: Activity)
