/*
 * Builds a fixed lookup from bracketed coupon tags to drawable ids when the class loads. It also
 * fills a reverse map from id to tag and an array of tags in registration order. The round, square
 * and curly bracket forms each map to a separate icon set. Static initialisers run in textual
 * order, so iconIds and iconNames exist before register is first called.
 */
package com.lanvitro.bluishwhite.util;

import com.lanvitro.bluishwhite.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class CouponIconMap {

    public static final HashMap<String, Integer> iconIds;

    static {
        // A LinkedHashMap keeps insertion order, which the keys array relies on.
        iconIds = new LinkedHashMap();
    }

    private static final HashMap<Integer, String> iconNames = new HashMap();

    // Registered names, in registration order
    private static final String[] keys;

    /**
     * The first registration of a tag wins in iconIds, while iconNames keeps the last tag seen for
     * each drawable id.
     */
    private static void register(String name, int resId) {
        if (!iconIds.containsKey(name)) {
            iconIds.put(name, resId);
        }
        iconNames.put(resId, name);
    }

    static {
        register("(返)", R.drawable.icon_coupon_small_green);
        register("(惠)", R.drawable.icon_coupon_small_pink);
        register("(急)", R.drawable.icon_coupon_small_yellow);
        register("(减)", R.drawable.icon_coupon_small_blue);
        register("(券)", R.drawable.icon_coupon_small_brown);
        register("(送)", R.drawable.icon_coupon_small_wine);
        register("(新)", R.drawable.icon_coupon_small_pearl);
        register("(折)", R.drawable.icon_coupon_small_camel);
        register("[返]", R.drawable.icon_coupon_large_green);
        register("[惠]", R.drawable.icon_coupon_large_pink);
        register("[急]", R.drawable.icon_coupon_large_yellow);
        register("[减]", R.drawable.icon_coupon_large_blue);
        register("[券]", R.drawable.icon_coupon_large_brown);
        register("[送]", R.drawable.icon_coupon_large_wine);
        register("[新]", R.drawable.icon_coupon_large_pearl);
        register("[折]", R.drawable.icon_coupon_large_camel);
        register("{假}", R.drawable.icon_coupon_for_me_fake);
        register("{新}", R.drawable.icon_coupon_for_me_new);
        register("{活}", R.drawable.icon_coupon_for_me_activity);
        register("{订}", R.drawable.icon_coupon_for_me_order);
        register("{券}", R.drawable.icon_coupon_for_me_coupon);
        register("{金}", R.drawable.icon_coupon_for_me_money);
        register("{知}", R.drawable.icon_coupon_for_me_notify);
        // Sized after all registrations, so it holds one entry per distinct tag.
        keys = new String[iconIds.size()];
        Iterator<String> iterator = iconIds.keySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            keys[i] = iterator.next();
            i++;
        }
    }

    /**
     * The tag must be registered: otherwise get returns null, and unboxing that null to int throws
     * NullPointerException.
     */
    public static int getIconId(String name) {
        return iconIds.get(name);
    }


}
