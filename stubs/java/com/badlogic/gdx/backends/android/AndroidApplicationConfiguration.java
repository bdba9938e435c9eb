// Stand-in for libGDX's Android backend AndroidApplicationConfiguration (the backend can't run in a JVM):
// the settings that the game's fragments give; the host in this package reads the colour bits and samples.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    public int r = 8, g = 8, b = 8;
    public int numSamples = 0;
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
}
