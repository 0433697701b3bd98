package androidx.fragment;

public final class R {
    /**
     * Carries the same notification drawable IDs as androidx.appcompat.R.drawable. Each value must
     * match that copy exactly, or the two packages would resolve the same name to different drawables.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131230922;
        public static final int notification_bg = 2131230923;
        public static final int notification_bg_low = 2131230924;
        public static final int notification_bg_low_normal = 2131230925;
        public static final int notification_bg_low_pressed = 2131230926;
        public static final int notification_bg_normal = 2131230927;
        public static final int notification_bg_normal_pressed = 2131230928;
        public static final int notification_icon_background = 2131230930;
        public static final int notification_template_icon_bg = 2131230931;
        public static final int notification_template_icon_low_bg = 2131230932;
        public static final int notification_tile_bg = 2131230933;
        public static final int notify_panel_notification_icon_bg = 2131230934;

        /**
         * The private constructor blocks instantiation of this constant-only holder.
         */
        private drawable() {
        }
    }
}
