/*
 * Persists the given user under the key sp_user, or clears the cached UserData when passed null.
 */
package app.user

import app.util2.SerializableCache
import com.evsanex.base.data.protocol.UserData

/**
 * 用户信息存储
 */
object UserStore {
    fun saveUser( user: UserData?) {
        user?.let { SerializableCache.putCache(user, "sp_user") } ?: SerializableCache.clearCache(UserData::class.java)
    }
}
