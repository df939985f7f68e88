package app.fendetia.android.common;

/**
 * Links that open outside the web view, in another app: by how they start, end or what they hold.
 */
public class GeneralConstants {
    public static final String[] START_ACTIVITY_LIST_PREFIX_SCHEME = {
            "https://play.google.com/store/apps/",
            "kakaolink://",
            "kakaotalk://",
            "ispmobile://",
            "vnd.youtube:"
    };

    public static final String[] START_ACTIVITY_LIST_POSTFIX_SCHEME = {
            ".apk"
    };

    public static final String[] START_ACTIVITY_LIST_CONTAIN_SCHEME = {
            "youtube.com/watch",
            "youtu.be/"
    };
}
