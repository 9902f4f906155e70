/*
 * Gets the sign bean, or null when JifenMallPresenter's request fails.
 */
package com.torberio.activity.column.view;

import com.torberio.activity.home.model.CiticbankSignBean;

public interface SignBeanView {

    void onSignBeanLoaded(CiticbankSignBean signBean);

}
