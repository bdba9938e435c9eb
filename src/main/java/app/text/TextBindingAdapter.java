package app.text;

/**
 * The device ids that AdvertisingIdFetcher reads: the Google advertising id and the Android id.
 * Both stay null until a fetch has filled them.
 */
public final class TextBindingAdapter {
    public static volatile String advertisingId;
    public static volatile String androidId;

    private TextBindingAdapter() {
    }
}
