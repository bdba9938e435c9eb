/*
 * Consumer bodies for the refresh chains, selected by kind. Every kind except 3 receives the
 * subscription Disposable and marks the manager busy. Kind 3 is loadConfig's error handler: it
 * ignores the Throwable, disposes any previous fallback run and starts ConfigTask 0 on io to load
 * the bundled config, with ResultConsumer 0 and ConfigTask 1 toggling the flag around it.
 */
package app.config;

import app.jigsaw.core.SwitchCallback;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;

public final class ResultConsumer implements Consumer {
  public final int kind;
  public final ConfigManager manager;

  public ResultConsumer(ConfigManager manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final void accept(Object value) {
    Disposable disposable;
    ConfigManager configManager;
    switch (this.kind) {
      case 0:
        disposable = (Disposable) value;
        this.manager.subject.onNext(true);
        return;
      case 1:
        disposable = (Disposable) value;
        this.manager.subject.onNext(true);
        return;
      case 2:
        disposable = (Disposable) value;
        this.manager.subject.onNext(true);
        return;
      // The fallback's own failures go to SwitchCallback 22 and its completion to NoOpTask; its
      // handle is kept in errorDisposable so that a later failure replaces it.
      case 3:
        Throwable error = (Throwable) value;
        configManager = this.manager;
        Disposable previous = configManager.errorDisposable;
        if (previous != null) {
          previous.dispose();
        }

        Completable completable = Completable.fromAction(new ConfigTask(configManager, 0)).subscribeOn(Schedulers.io());
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        completable = completable.observeOn(mainScheduler);
        ResultConsumer onSubscribe = new ResultConsumer(configManager, 0);
        Completable withSubscribe = completable.doOnSubscribe(onSubscribe);
        ConfigTask onFinish = new ConfigTask(configManager, 1);
        Completable chain = withSubscribe.doOnTerminate(onFinish);
        NoOpTask onComplete = new NoOpTask();
        SwitchCallback onError = new SwitchCallback(22);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
        chain.subscribe(observer);
        configManager.errorDisposable = observer;
        return;
      default:
        disposable = (Disposable) value;
        this.manager.subject.onNext(true);
    }
  }
}
