package app.util

import app.net.BaseObserver
import app.net.BooleanResultMapper
import app.net.ResultMapper
import com.evsanex.base.data.protocol.BaseResp
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Request plumbing shared by services and presenters: unwraps BaseResp on the io thread and
 * delivers on the main thread, bound to the screen's lifecycle.
 */
object RxHelper {

    @Suppress("UNCHECKED_CAST")
    fun <T> schedule(observable: Observable<BaseResp<T>>): Observable<T> =
        (observable.flatMap(ResultMapper<T>()) as Observable<T>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun <T> scheduleBoolean(observable: Observable<BaseResp<T>>): Observable<Boolean> =
        observable.flatMap(BooleanResultMapper<T>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun <T> subscribe(observable: Observable<T>, observer: BaseObserver<T>, provider: LifecycleProvider<*>) {
        observable.compose(provider.bindToLifecycle<T>()).subscribe(observer)
    }
}
