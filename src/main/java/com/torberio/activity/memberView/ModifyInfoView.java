/*
 * View callback that receives a state string after a profile edit.
 */
package com.torberio.activity.memberView;

import com.torberio.activity.base2.LoadView;

public interface ModifyInfoView extends LoadView {
    void modifyInfo(String state);
}
