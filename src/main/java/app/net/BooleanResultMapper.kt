package app.net

import com.evsanex.base.data.protocol.BaseResp
import f.a.f_2
import f.a.q.d_2

class BooleanResultMapper<T> : d_2<BaseResp<T>, f_2<Boolean>> {
    override fun apply(t: BaseResp<T>): f_2<Boolean> {
        // Success yields true and discards data; other statuses become an ApiException, as in
        // ResultMapper.
        return if (t.status != 1) {
            f_2.o(ApiException(t.status,t.msg,t.error_code))
        } else f_2.w(true)
    }
}
