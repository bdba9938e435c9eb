/*
 * Looks up a country code in the country_codes string array, using either the SIM ISO code or the
 * default locale. Each entry is comma-separated and its second field holds the code. The first
 * matching field is returned, and "" means nothing matched.
 */
package device;

import android.content.Context;
import android.telephony.TelephonyManager;

import cos.mos.jigsaw.R;

import java.util.Locale;

/**
 * Looks up the device country in the bundled country code list.
 */
public abstract class CountryUtils {

    public static String countryName;

    /**
     * Gets model country via sim
     */
    public static String getCountryFromSim(Context context) {
        String simCountry = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase();
        String[] rl = context.getResources().getStringArray(R.array.country_codes);
        for (int j = 0; j < rl.length; j++) {
            String[] g = rl[j].split(",");
            // Only the comparison trims, so an entry "Name, DE" matches "DE" but returns " DE". An
            // entry without a comma throws ArrayIndexOutOfBoundsException.
            if (g[1].trim().equals(simCountry.trim()))
                return g[1];
        }
        return "";
    }

    /**
     * Gets model country via configuration locale
     */
    public static String getCountryFromLocale(Context context) {
        Locale locale;
        String userCountry;
        locale = Locale.getDefault();
        // This is empty when the locale has no country, and then it matches only an entry whose
        // second field is blank.
        userCountry = locale.getCountry().toUpperCase();
        String[] countriesArray = context.getResources().getStringArray(R.array.country_codes);
        for (int j = 0; j < countriesArray.length; j++) {
            String[] g = countriesArray[j].split(",");
            if (g[1].trim().equals(userCountry.trim()))
                return g[1];
        }
        return "";
    }

}
