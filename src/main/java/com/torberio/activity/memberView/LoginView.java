/*
 * View callback told when login finishes, with the account and whether it was a third-party login.
 */
package com.torberio.activity.memberView;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.memberCenter.beans.Account;

public interface LoginView extends LoadView {
    //登陆完成
    void loginComplete(Account account ,boolean isThirdLogin);
}
