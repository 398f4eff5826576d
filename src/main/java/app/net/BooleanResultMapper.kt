/*
 * Maps a BaseResp to Observable.just(true) when status is 1, and to an ApiException error
 * otherwise; the data is ignored.
 */
package app.net

import com.evsanex.base.data.protocol.BaseResp
import io.reactivex.Observable
import io.reactivex.functions.Function

class BooleanResultMapper<T> : Function<BaseResp<T>, Observable<Boolean>> {
    override fun apply(t: BaseResp<T>): Observable<Boolean> {
        return if (t.status != 1) {
            Observable.error(ApiException(t.status,t.msg,t.error_code))
        } else Observable.just(true)
    }
}
