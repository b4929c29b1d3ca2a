package cn.nordatix.consultant.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

/**
 * Phone helpers: dial, write an SMS, check a mobile number, and read the server's text.
 */
public class PhoneCallUtil {
    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneCallUtil() {
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void call(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        start(context, intent);
    }

    /**
     * Opens the messaging app with the number and the body filled in.
     */
    public static void sendSms(Context context, String number, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isValidPhoneNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * Turns the server's \\uXXXX escapes into the characters they stand for, so messages read as
     * text. Escapes of quotes, backslashes and control characters stay as they are, so a JSON body
     * still parses to the same values; text without escapes comes back unchanged.
     */
    public static String decodeResponse(String text) {
        if (text == null || text.indexOf('\\') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c != '\\' || i + 1 >= text.length()) {
                out.append(c);
                i++;
                continue;
            }
            char next = text.charAt(i + 1);
            if (next == 'u' && i + 6 <= text.length() && isHex(text, i + 2, i + 6)) {
                char decoded = (char) Integer.parseInt(text.substring(i + 2, i + 6), 16);
                if (decoded >= 0x20 && decoded != '"' && decoded != '\\') {
                    out.append(decoded);
                } else {
                    out.append(text, i, i + 6);
                }
                i += 6;
            } else {
                // Any other escape, e.g. \\ or \", is kept whole.
                out.append(c).append(next);
                i += 2;
            }
        }
        return out.toString();
    }

    private static boolean isHex(String text, int from, int to) {
        for (int i = from; i < to; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
