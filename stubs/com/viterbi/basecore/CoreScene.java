// Stand-in for the ad layer's CoreScene (com.viterbi.basecore), which no registry serves: the
// scenes the app names.
package com.viterbi.basecore;

public enum CoreScene {
    MAIN_TWO
}
