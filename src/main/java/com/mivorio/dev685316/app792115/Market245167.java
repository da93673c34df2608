/*
 * Opens the store page for a link read from resources, picking the store by device checks. It uses
 * the amzn scheme with a web fallback when the link converts to a store path. Next it tries a
 * custom store link when one is configured, and otherwise a market scheme link with a Play web
 * fallback.
 */
package com.mivorio.dev685316.app792115;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market245167 {
    public void runIntent(Context context) {
        // Uses the application context's resources.
        Resources resources = context.getApplicationContext().getResources();
        String link = resources.getString(R.string.Market245167_sublink);

        // If it is an amazon market, run the amazon intent behaviour.
        if (DeviceCheck.isAmazonMarket()) {
            String entity = DeviceCheck.toAmazonPath(link);
            // An empty converted path means the link could not be mapped, so a short toast is
            // shown instead of opening anything.
            if (entity.length() > 0) {
                DeviceCheck.openMarketLink(
                    context,
                    "amzn://apps/" + entity,
                    "http://www.amazon.com/gp/mas/dl/" + entity
                );
            } else {
                // We couldn't build the link
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else {
            // In the final branch the web fallback is chosen by the link's prefix. Links starting
            // details? or developer? go under the http store apps path, dev? goes under the https
            // apps path, and anything else goes under the store root.
            if (DeviceCheck.usesCustomMarket()) {
                String marketLink = DeviceCheck.getCustomMarketLink(context, link);
                // A null or empty custom link opens nothing and shows no message.
                if ((marketLink != null) && !marketLink.equals("")) {
                    DeviceCheck.openMarketLink(context, marketLink, marketLink);
                }
            } else {
                // Google Play market link with a web link as fallback
                DeviceCheck.openMarketLink(
                    context,
                        "market://" + link,
                        (
                            link.startsWith("details?") ||
                                link.startsWith("developer?") ?
                                "http://play.google.com/store/apps/" + link :
                                link.startsWith("dev?") ?
                                    "https://play.google.com/store/apps/" + link :
                                    "http://play.google.com/store/" + link
                        )
                );
            }
        }
    }
}
