/*
 * An empty serializable base type; subclasses inherit only Serializable.
 */
package com.torberio.activity.core.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
