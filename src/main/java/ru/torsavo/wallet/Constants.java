/*
 * Gathers app-wide constant values: the base addresses for API clients, a redirect scheme, a
 * logging flag and the preferences file name.
 */
package ru.torsavo.wallet;

public class Constants {
    public static final String BASE_URL = "http://203.0.113.10";
    public static final String TORSAVO_URL = "https://account.example";
    public static final String BITTREX_URL = "https://bittrex.com";
    public static final String REDIRECT_PAYMENT_SUCCESS = "afl://payment";
    public static final boolean LOGGING = false;

    public static final String shared_preference_name = "wallet_settings";
}
