package app.config;

import app.jigsaw.core.SwitchCallback;

/**
 * Kinds 0–2 and any other kind ignore the value and push true to subject. Kind 3 receives the load
 * error.
 */
public final class ResultConsumer implements M6.b_2 {
  public final int kind;
  public final ConfigManager manager;

  public ResultConsumer(ConfigManager manager, int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public final void accept(Object value) {
    K6.c_2 disposable;
    ConfigManager configManager;
    switch (this.kind) {
      case 0:
        disposable = (K6.c_2) value;
        this.manager.subject.c(true);
        return;
      case 1:
        disposable = (K6.c_2) value;
        this.manager.subject.c(true);
        return;
      case 2:
        disposable = (K6.c_2) value;
        this.manager.subject.c(true);
        return;
      case 3:
        // The error itself is not inspected; any failure of loadConfig falls back to seeding from
        // the asset through task 0.
        Throwable error = (Throwable) value;
        configManager = this.manager;
        // Disposes any earlier seed chain so that errorDisposable holds only the newest.
        Q6.c_2 previous = configManager.errorDisposable;
        if (previous != null) {
          N6.b_2.a(previous);
        }

        R6.c_2 completable = new R6.a_2(new ConfigTask(configManager, 0), 0).P(a7.f_2.c);
        J6.e_2 mainScheduler = J6.b_2.a();
        completable = new R6.c_2(completable, mainScheduler, 0);
        ResultConsumer onSubscribe = new ResultConsumer(configManager, 0);
        R6.e_2 withSubscribe = new R6.e_2(completable, onSubscribe, O6.c_2.c);
        ConfigTask onFinish = new ConfigTask(configManager, 1);
        a.a_2 chain = new R6.e_2(withSubscribe, O6.c_2.d, onFinish);
        NoOpTask onComplete = new NoOpTask();
        SwitchCallback onError = new SwitchCallback(22);
        Q6.c_2 observer = new Q6.c_2(onError, onComplete, 0);
        chain.N(observer);
        configManager.errorDisposable = observer;
        return;
      default:
        disposable = (K6.c_2) value;
        this.manager.subject.c(true);
    }
  }
}
