// Stand-in for com.applovin.impl.communicator.MessagingServiceImpl (AppLovin SDK, internals): the SDK's internal messaging; the SDK's own job (obfuscated name) that the game's kind classes name does nothing here.
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static void d(CommunicatorMessageImpl message) {
    }
}
