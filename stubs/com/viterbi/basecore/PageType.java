// Stand-in for the ad layer's PageType (com.viterbi.basecore), which no registry serves: the
// pages the app reports.
package com.viterbi.basecore;

public enum PageType {
    TAB_ONE,
    TAB_MY
}
