package base;

import android.os.Bundle;

import cos.mos.jigsaw.SplashActivity;

import dagger.android.AndroidInjection;

/** Base of the app's activities: injected from the application's injector before onCreate runs. */
public abstract class BaseActivity extends SplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }
}
