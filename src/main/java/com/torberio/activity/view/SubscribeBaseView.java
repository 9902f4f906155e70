/*
 * Adds no methods to LoadView; it only names a shared base type.
 */
package com.torberio.activity.view;

import com.torberio.activity.base2.LoadView;

public interface SubscribeBaseView extends LoadView{
}
