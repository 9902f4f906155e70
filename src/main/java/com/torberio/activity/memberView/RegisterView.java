/*
 * View callbacks for registration steps, each reporting a success flag and state: text and voice
 * codes, registration with its account, password reset and invite code.
 */
package com.torberio.activity.memberView;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.memberCenter.beans.Account;

public interface RegisterView extends LoadView {
    void loadvalidateCode(boolean successs,String state);
    void loadVoiceCode(boolean successs,String state);
    void registComplete(boolean successs,Account account,String state);
    void forgetPwd(boolean successs,String  state);
    void registInvitedCode(boolean success, String state);
}
