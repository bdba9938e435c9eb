// Stand-in for com.applovin.impl.communicator.CommunicatorMessageImpl (AppLovin SDK, internals): a message of the SDK's internal messaging.
package com.applovin.impl.communicator;

public class CommunicatorMessageImpl {
}
