// Stand-in for the refused Getui push SDK (com.igexin): a command result.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
