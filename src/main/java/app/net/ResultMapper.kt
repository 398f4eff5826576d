package app.net

import com.evsanex.base.data.protocol.BaseResp
import f.a.f_2
import f.a.q.d_2

/**
 * 剔除Status，将有意义的数据源返回
 */
class ResultMapper<T> : d_2<BaseResp<T?>, f_2<T?>> {

    override fun apply(t: BaseResp<T?>): f_2<T?> {
        // Only status 1 counts as success; any other status becomes an ApiException with the
        // server's msg and error_code.
        return if (t.status != 1) {
            f_2.o(ApiException(t.status,t.msg,t.error_code))
        } else f_2.w(t.data)
    }
}
