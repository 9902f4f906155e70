package com.torberio.activity.bean;

import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.smallVideo.bean.SmallRelatedVideoBean;

import java.io.Serializable;

/**
 * Converts between the column beans of the list screens (NewColumn, Column, RecSubColumn.RecSubsBean,
 * SmallRelatedVideoBean).
 */
public class ExchangeColumnBean implements Serializable {
}
