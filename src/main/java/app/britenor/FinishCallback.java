/*
 * Single-method callback run when a coin flight animation ends or is canceled.
 */
package app.britenor;

public interface FinishCallback {
    void onFinished();  // 动画结束回调
}
