/*
 * Implements zzlk by forwarding every method to the single zzfb given to the constructor.
 * Arguments pass through unchanged and results come back as is. The forwarded method names differ
 * from the interface names: for example, zzh goes to zzA and zzj goes to zzy, so the pairs below
 * are the only link between the two sets. No state is kept beyond the delegate reference.
 */
package app.analytics.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzlk;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzlk {

  /**
   * Set once in the constructor and never reassigned; each method below calls straight through it.
   */
  public final zzfb delegate;

  public MeasurementDelegate(zzfb delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Map zzd(String first, String second, boolean flag) {
    return delegate.zzC(first, second, flag);
  }

  @Override
  public final void zze(zzjp callback) {
    delegate.zzd(callback);
  }

  @Override
  public final String zzh() {
    return delegate.zzA();
  }

  @Override
  public final String zzi() {
    return delegate.zzB();
  }

  @Override
  public final String zzj() {
    return delegate.zzy();
  }

  @Override
  public final String zzk() {
    return delegate.zzx();
  }

  @Override
  public final long zzl() {
    return delegate.zzz();
  }

  @Override
  public final void zzm(String str) {
    delegate.zzu(str);
  }

  @Override
  public final int zzr(String str) {
    return delegate.zzF(str);
  }

  @Override
  public final void zza(String first, String second, Bundle bundle) {
    delegate.zzi(first, second, bundle);
  }

  @Override
  public final void zzn(String str) {
    delegate.zzv(str);
  }

  /**
   * Same as zza, but the long value is also handed on, as the fourth argument of zzj.
   */
  @Override
  public final void zzb(String first, String second, Bundle bundle, long value) {
    delegate.zzj(first, second, bundle, value);
  }

  @Override
  public final void zzp(String first, String second, Bundle bundle) {
    delegate.zzm(first, second, bundle);
  }

  @Override
  public final void zzf(zzjq listener) {
    delegate.zzf(listener);
  }

  @Override
  public final void zzg(zzjq listener) {
    delegate.zzg(listener);
  }

  @Override
  public final List zzq(String first, String second) {
    return delegate.zzn(first, second);
  }

  @Override
  public final void zzo(Bundle bundle) {
    delegate.zzl(bundle);
  }

  @Override
  public final Object zzx(int i) {
    return delegate.zzJ(i);
  }
}
