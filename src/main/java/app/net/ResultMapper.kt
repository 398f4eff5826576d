package app.net

import com.evsanex.base.data.protocol.BaseResp
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 剔除Status，将有意义的数据源返回
 */
class ResultMapper<T> : Function<BaseResp<T?>, Observable<T?>> {

    override fun apply(t: BaseResp<T?>): Observable<T?> {
        // Only status 1 counts as success; any other status becomes an ApiException with the
        // server's msg and error_code. A success without data completes with no value.
        return if (t.status != 1) {
            Observable.error(ApiException(t.status,t.msg,t.error_code))
        } else if (t.data == null) Observable.empty() else Observable.just(t.data)
    }
}
