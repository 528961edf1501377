/*
 * Handles a failed rewarded-ad load by clearing the helper's loading flag and then sending the
 * page ok false with a message that ends in the reason.
 */
package app.actions;

// What happens when a rewarded ad load ends; the ad network's stand-in only ever reports that none loaded.
public final class RewardedLoadCallback {
    public final String pengguna;
    public final String toko;
    private final RewardedAdHelper helper;

    public RewardedLoadCallback(String pengguna, String toko, RewardedAdHelper helper) {
        this.pengguna = pengguna;
        this.toko = toko;
        this.helper = helper;
    }

    public void onAdFailedToLoad(String reason) {
        // Cleared so that the page can ask again later.
        helper.loading = false;
        // For example, a reason "x" ends the message with "(x)".
        helper.sendResult("Iklan belum tersedia, coba lagi nanti. (" + reason + ")", false);
    }
}
