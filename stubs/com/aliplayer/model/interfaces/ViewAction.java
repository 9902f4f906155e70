// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): a part of the player UI that can be hidden.
package com.aliplayer.model.interfaces;

public interface ViewAction {

    enum HideType {
        Normal, End
    }

    void show();

    void hide(HideType hideType);
}
