package com.gyf.immersionbar;

/**
 * The ImmersionBar library's resource ids, which its classes read as R.id.
 */
public final class R {

    /**
     * These are compile-time constants copied into the classes that use them, so changing a value
     * needs those classes rebuilt.
     */
    public static final class id {
        public static final int action_bar_container = 2131361860;
        public static final int immersion_fits_layout_overlap = 2131362216;
        public static final int immersion_navigation_bar_view = 2131362217;
        public static final int immersion_status_bar_view = 2131362218;

        private id() {
        }
    }

    private R() {
    }
}
