/* Stand-in (small working replacement) for xUtils' view injection: inject(Activity) applies
 * @ContentView (setContentView), @ViewInject fields (findViewById, private fields included,
 * superclasses walked) and @OnClick methods (a click listener that calls the method). */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        // The most derived @ContentView wins.
        for (Class<?> c = activity.getClass(); isUserClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        Set<String> seenMethods = new HashSet<String>();
        for (Class<?> c = activity.getClass(); isUserClass(c); c = c.getSuperclass()) {
            injectFields(activity, c);
            injectClicks(activity, c, seenMethods);
        }
    }

    /** Stops the walk at the framework classes (Activity, support library, java.*). */
    private static boolean isUserClass(Class<?> c) {
        if (c == null || c == Object.class) {
            return false;
        }
        String name = c.getName();
        return !(name.startsWith("android.") || name.startsWith("java.")
                || name.startsWith("javax.") || name.startsWith("androidx."));
    }

    private static void injectFields(Activity activity, Class<?> c) {
        for (Field field : c.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            View view = activity.findViewById(inject.value());
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(activity, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot inject " + field, e);
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException("view " + view.getClass().getName()
                        + " does not fit " + field, e);
            }
        }
    }

    private static void injectClicks(Activity activity, Class<?> c, Set<String> seenMethods) {
        for (final Method method : c.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            // An override in a subclass was already wired; do not wire the overridden one.
            String signature = method.getName() + method.getParameterTypes().length;
            if (!seenMethods.add(signature)) {
                continue;
            }
            method.setAccessible(true);
            View.OnClickListener listener = new MethodClickListener(activity, method);
            for (int id : onClick.value()) {
                View view = activity.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    private static final class MethodClickListener implements View.OnClickListener {
        private final Object target;
        private final Method method;

        MethodClickListener(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(target);
                } else {
                    method.invoke(target, v);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot call " + method, e);
            }
        }
    }
}
