package com.torberio.activity.subscribe.ui

/**
 * 新版订阅号详情（订阅样式 Subscribe_style 非 0 时打开），参数和内容与 SubDetailActivityK 相同。
 */
class NewSubDetailActivityK : SubDetailActivityK()
