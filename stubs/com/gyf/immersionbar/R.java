// Stand-in for the outer class com.gyf.immersionbar.R of the ImmersionBar library (com.geyifeng.immersionbar:immersionbar).
// The library's classes name their ids as R.id, but its AAR ships no R class and the build writes none for this
// package, since the first commit's R$id keeps the numbers. javac needs the outer class to read ImmersionBar.class.
package com.gyf.immersionbar;

public final class R {
    private R() {
    }
}
