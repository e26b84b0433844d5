package com.sollevik.edit;

/**
 * The module's binding variable ids (the role of a generated BR class); the numbers match the
 * mapper's InnerBrLookup.
 */
public class BindingVariableIds {
    public static final int _all = 0;

    public static final int OnClickListener = 1;

    public static final int onClickListener = 2;

    /**
     * Not a variable of any layout: only VbaActivityCropping2BindingImpl compares against it.
     */
    public static final int toolbarBinding = 3;
}
