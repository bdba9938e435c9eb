// Stand-in for com.unity3d.services.ads.operation.show.ShowOperationState (Unity Ads SDK): the state of a show; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {
    public static void a(ShowOperationState state) {
    }
}
