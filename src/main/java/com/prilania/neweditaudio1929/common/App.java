/*
 * Application class adding four mutable public static strings that the whole process shares.
 */
package com.prilania.neweditaudio1929.common;

import com.viterbi.common.base.VTBApplication;

public class App extends VTBApplication {

    public static String appTerms = "";
    public static String appPrivacy = "";
    public static String channelType = "default";
    public static String icp = "";
}
