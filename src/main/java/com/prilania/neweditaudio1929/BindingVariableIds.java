package com.prilania.neweditaudio1929;

/**
 * The app module's binding variable ids (the role of a generated BR class); the numbers match the
 * mapper's InnerBrLookup.
 */
public class BindingVariableIds {
    public static final int _all = 0;

    public static final int OnClickListener = 1;

    public static final int onClickListener = 2;

    public static final int titleRight = 3;

    public static final int titleStr = 4;
}
