/*
 * Maps each named integer resource to a constant identifier, which code passes to the platform's
 * resource lookup to read the configured value.
 */
package com.lanvitro.bluishwhite;

public final class R$integer {
    /**
     * Identifiers rise by one per entry and must stay unique.
     */
    public static final int abc_max_action_buttons = 2131296256;
    public static final int car_no_limit = 2131296257;
    public static final int car_col_num = 2131296258;
    public static final int phone_limit = 2131296259;
    public static final int input_lines = 2131296260;
    public static final int input_limit = 2131296261;
    public static final int coupon_limit = 2131296262;
    public static final int vipexchange_limit = 2131296263;
    public static final int redeem_balance_limit = 2131296264;
}
