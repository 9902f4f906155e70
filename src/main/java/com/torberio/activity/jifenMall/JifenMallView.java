/*
 * An empty interface with no methods; JifenMallPresenter takes one in its constructor.
 */
package com.torberio.activity.jifenMall;

public interface JifenMallView {
}
