package com.torberio.activity.download.core;

public class DownloadManager {
}
