/* Stand-in (small working replacement) for xUtils' @OnClick: marks a method(View) that
 * ViewUtils.inject(Activity) wires as the click listener of every listed view id. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
