package com.torberio.activity.political.model;

import java.io.Serializable;

public class PoliticalColumnsResponse implements Serializable {
}
