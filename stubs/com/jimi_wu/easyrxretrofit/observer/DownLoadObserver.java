// Stand-in for the EasyRxRetrofit library (not served by Maven Central): splits the download's events into _onProgress, _onNext and _onError.
package com.jimi_wu.easyrxretrofit.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DownLoadObserver implements Observer<Object> {

    public abstract void _onNext(String result);

    public abstract void _onProgress(Integer percent);

    public abstract void _onProgress(long progress, long total);

    public abstract void _onError(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        if (value instanceof long[]) {
            long[] progress = (long[]) value;
            if (progress[1] > 0) {
                _onProgress((int) (progress[0] * 100 / progress[1]));
            }
            _onProgress(progress[0], progress[1]);
        } else {
            _onNext(String.valueOf(value));
        }
    }

    @Override
    public void onError(Throwable e) {
        _onError(e);
    }

    @Override
    public void onComplete() {
    }
}
