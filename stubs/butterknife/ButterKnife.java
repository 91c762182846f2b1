// Stand-in for ButterKnife (both the 7.x and the 8.x line, which this project mixes). bind looks
// up the binder kept next to the target's class, or the nearest superclass that has one: an
// 8.x-style Name_ViewBinding (an Unbinder built from (target, View source)) or a 7.x-style
// Name$$ViewBinder (a ViewBinder run with a Finder), runs it and returns an Unbinder for it.
// unbind(target) is the 7.x way to undo a bind and works for targets with a $$ViewBinder.
package butterknife;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ButterKnife {

    /** Placeholder in the cache for a class with no binder of its own. */
    private static final Object NO_BINDER = new Object();

    /** Per class: a Name_ViewBinding constructor, a Name$$ViewBinder instance or NO_BINDER. */
    private static final Map<Class<?>, Object> BINDERS = new HashMap<>();

    private static final Unbinder NOTHING_BOUND = new Unbinder() {
        @Override
        public void unbind() {
        }
    };

    private ButterKnife() {
    }

    /** Binds the activity's fields to views of its content. */
    public static Unbinder bind(Activity target) {
        return bind(target, target, target.getWindow().getDecorView(), Finder.ACTIVITY);
    }

    /** Binds the target's fields to views found under source. */
    public static Unbinder bind(Object target, View source) {
        return bind(target, source, source, Finder.VIEW);
    }

    /** Sets the target's bound fields back to null through its $$ViewBinder. */
    public static void unbind(Object target) {
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls);
                cls = cls.getSuperclass()) {
            Object binder = binderFor(cls);
            if (binder instanceof ViewBinder) {
                @SuppressWarnings("unchecked")
                ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder;
                viewBinder.unbind(target);
                return;
            }
            if (binder instanceof Constructor) {
                throw new IllegalStateException(cls.getName()
                        + " is bound by a _ViewBinding: call unbind on the Unbinder bind returned");
            }
        }
    }

    private static Unbinder bind(final Object target, Object finderSource, View view,
            Finder finder) {
        for (Class<?> cls = target.getClass(); cls != null && !isFrameworkClass(cls);
                cls = cls.getSuperclass()) {
            Object binder = binderFor(cls);
            if (binder instanceof Constructor) {
                return newBinding((Constructor<?>) binder, target, view);
            }
            if (binder instanceof ViewBinder) {
                @SuppressWarnings("unchecked")
                final ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder;
                viewBinder.bind(finder, target, finderSource);
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        viewBinder.unbind(target);
                    }
                };
            }
        }
        return NOTHING_BOUND;
    }

    private static boolean isFrameworkClass(Class<?> cls) {
        String name = cls.getName();
        return name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static Object binderFor(Class<?> cls) {
        synchronized (BINDERS) {
            Object binder = BINDERS.get(cls);
            if (binder == null) {
                binder = findBinder(cls);
                BINDERS.put(cls, binder);
            }
            return binder;
        }
    }

    private static Object findBinder(Class<?> cls) {
        ClassLoader loader = cls.getClassLoader();
        Class<?> binding = load(cls.getName() + "_ViewBinding", loader);
        if (binding != null) {
            try {
                return binding.getConstructor(cls, View.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(binding.getName()
                        + " has no public constructor (" + cls.getName() + ", View)", e);
            }
        }
        Class<?> viewBinder = load(cls.getName() + "$$ViewBinder", loader);
        if (viewBinder != null) {
            try {
                return viewBinder.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create " + viewBinder.getName(), e);
            }
        }
        return NO_BINDER;
    }

    private static Class<?> load(String name, ClassLoader loader) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Unbinder newBinding(Constructor<?> constructor, Object target, View view) {
        try {
            return (Unbinder) constructor.newInstance(target, view);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), cause);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to bind " + target.getClass().getName(), e);
        }
    }

    /** A 7.x-style binder: sets the target's fields from views found through the finder. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** Finds views in what a 7.x binder was given as source: a View or an Activity. */
    public enum Finder {
        VIEW {
            @Override
            View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            Context getContext(Object source) {
                return (Activity) source;
            }
        };

        abstract View findView(Object source, int id);

        abstract Context getContext(Object source);

        /** The view with this id; throws if source holds none. */
        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view '" + idName(getContext(source), id)
                        + "' with ID " + id + " for " + who + " was not found.");
            }
            return (T) view;
        }

        /** The view as the type the caller assigns it to. */
        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    private static String idName(Context context, int id) {
        try {
            return context.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
