package com.torberio.activity.welcome.beans;

import java.io.Serializable;

public class IPLBSAddressBean implements Serializable {
}
