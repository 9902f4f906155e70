// Stand-in for the refused com.imuxuan:floatingview library: told when the floating view is tapped.
package com.imuxuan.floatingview;

public interface MagnetViewListener {

    void onClick(FloatingMagnetView magnetView);
}
