/*
 * Declares an empty Serializable class whose instances carry no fields or state.
 */
package com.torberio.activity.socialHub.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
}
