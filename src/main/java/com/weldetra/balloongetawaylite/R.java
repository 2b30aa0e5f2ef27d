package com.weldetra.balloongetawaylite;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int error_message = 0x7f040000;
    }
    public static final class drawable {
        public static final int icon = 0x7f020000;
    }
    public static final class id {
        public static final int adLayout = 0x7f060002;
        public static final int billing_supported = 0x7f060004;
        public static final int buy_button = 0x7f060005;
        public static final int game_gl_surfaceview = 0x7f060001;
        public static final int item_choices = 0x7f060006;
        public static final int item_name = 0x7f060003;
        public static final int owned_items = 0x7f060007;
        public static final int textField = 0x7f060000;
    }
    public static final class layout {
        public static final int game_main = 0x7f030000;
        public static final int item_row = 0x7f030001;
        public static final int main = 0x7f030002;
    }
    public static final class string {
        public static final int android_test_canceled = 0x7f05000d;
        public static final int android_test_item_unavailable = 0x7f05000f;
        public static final int android_test_purchased = 0x7f05000e;
        public static final int android_test_refunded = 0x7f050010;
        public static final int app_name = 0x7f050000;
        public static final int billing_not_supported_message = 0x7f050002;
        public static final int billing_not_supported_title = 0x7f050001;
        public static final int buy = 0x7f050004;
        public static final int items_for_sale = 0x7f050006;
        public static final int items_you_own = 0x7f050007;
        public static final int potions = 0x7f050009;
        public static final int restoring_transactions = 0x7f050003;
        public static final int select_item = 0x7f050005;
        public static final int subscription_monthly = 0x7f05000a;
        public static final int subscription_yearly = 0x7f05000b;
        public static final int test_product = 0x7f05000c;
        public static final int two_handed_sword = 0x7f050008;
    }
}
