// Stand-in for the refused Youzan mall SDK (com.youzan): an event a mall page can raise.
package com.youzan.androidsdk.event;

public abstract class Event {
}
