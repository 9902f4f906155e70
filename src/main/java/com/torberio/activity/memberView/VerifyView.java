/*
 * View callback that receives the state string from a verification request.
 */
package com.torberio.activity.memberView;

import com.torberio.activity.base2.LoadView;

public interface VerifyView extends LoadView {
    void verifyResult(String state );
}
