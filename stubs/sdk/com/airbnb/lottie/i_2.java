// Stand-in for the obfuscated helper `com.airbnb.lottie.i_2` of the vendor's shrunk SDK build, which
// wpk.core.ActivityLifecycleMonitor calls on each registered listener in its notify loops before
// calling the listener. Only the called member; it does nothing.
package com.airbnb.lottie;

public final class i_2 {
    private i_2() {
    }

    public static void a(Object listener) {
    }
}
