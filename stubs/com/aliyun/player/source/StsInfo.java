// Stand-in for the refused Aliyun player SDK (com.aliyun.player): STS credentials for protected sources (none used here).
package com.aliyun.player.source;

public class StsInfo {
}
