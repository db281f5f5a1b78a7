package com.dorrivio.common.easyadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Maps item classes to the ViewHolderBase subclass that shows them. The view type of an item is
 * the index of its class here (or of its nearest registered superclass). A holder is built from
 * the layout its static getLayout() returns, through its (Context, View) constructor.
 */
public class ViewHolderBuilder {

    private static ViewHolderBuilder defaultViewHolderBuilder = null;

    private final ArrayList<Class<?>> itemClasses = new ArrayList<>();
    private final ArrayList<Class<? extends ViewHolderBase>> viewHolderClasses = new ArrayList<>();

    /**
     * The builder an AdapterBase uses until it is given another one.
     */
    public static ViewHolderBuilder getDefaultViewHolderBuilder() {
        if (defaultViewHolderBuilder == null) {
            defaultViewHolderBuilder = new ViewHolderBuilder();
        }
        return defaultViewHolderBuilder;
    }

    /**
     * Registering an item class again replaces its holder class.
     */
    public void putItemViewHolderRelation(Class<?> itemClass, Class<? extends ViewHolderBase> viewHolderClass) {
        int index = itemClasses.indexOf(itemClass);
        if (index >= 0) {
            viewHolderClasses.set(index, viewHolderClass);
        } else {
            itemClasses.add(itemClass);
            viewHolderClasses.add(viewHolderClass);
        }
    }

    public int getItemViewType(Object item) {
        for (Class<?> cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            int index = itemClasses.indexOf(cls);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalArgumentException("No ViewHolder registered for " + item.getClass().getName());
    }

    public ViewHolderBase createViewHolder(Context context, ViewGroup parent, int viewType) {
        Class<? extends ViewHolderBase> cls = viewHolderClasses.get(viewType);
        try {
            int layout = (Integer) cls.getMethod("getLayout").invoke(null);
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            return cls.getConstructor(Context.class, View.class).newInstance(context, view);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot create " + cls.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cls.getName(), e);
        }
    }
}
