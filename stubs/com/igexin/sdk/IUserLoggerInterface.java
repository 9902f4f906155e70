// Stand-in for the refused Getui push SDK (com.igexin): the debug logger the app hands in.
package com.igexin.sdk;

public interface IUserLoggerInterface {

    void log(String message);
}
