package standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Consumer;

/**
 * Stand-in support shared by the ad network stand-ins (ad services are not rebuilt here): the one
 * ad a test's own call may hand them. With none, every load answers "no fill".
 */
public final class AdFill {

    public final String title;
    public final String text;
    public final String callToAction;
    public final String iconUrl;
    public final String imageUrl;
    public final String adChoiceUrl;
    public final String landingUrl;

    private static AdFill current;

    public AdFill(String title, String text, String callToAction, String iconUrl, String imageUrl,
                  String adChoiceUrl, String landingUrl) {
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.adChoiceUrl = adChoiceUrl;
        this.landingUrl = landingUrl;
    }

    /** Hands every later load this ad; null takes it back. */
    public static void set(AdFill fill) {
        current = fill;
    }

    /** Answers a load later on the main looper: with the fill when there is one, else with no fill. */
    public static void answer(final String what, final Consumer<AdFill> onFill, final Runnable onNoFill) {
        final AdFill fill = current;
        log(what + " load");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill != null) {
                onFill.accept(fill);
            } else {
                onNoFill.run();
            }
        });
    }

    public static void log(String what) {
        Log.i("AdStandIn", what);
    }
}
