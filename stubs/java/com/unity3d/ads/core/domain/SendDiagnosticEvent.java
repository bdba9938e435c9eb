// Stand-in for com.unity3d.ads.core.domain.SendDiagnosticEvent (Unity Ads SDK): the SDK's diagnostic reporter.
package com.unity3d.ads.core.domain;

public interface SendDiagnosticEvent {
}
