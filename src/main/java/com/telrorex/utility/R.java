package com.telrorex.utility;

public final class R {
    private R() {
        // prevent instantiation.
    }
    
    public static final class string {
        public static final int app_name = 2131558443;
        public static final int format_currency;
        public static final int format_currency_with_sign;

        private string() {
            // prevent instantiation.
        }
        
        static {
            format_currency = 2131558467;
            format_currency_with_sign = 2131558468;
        }
    }
}
