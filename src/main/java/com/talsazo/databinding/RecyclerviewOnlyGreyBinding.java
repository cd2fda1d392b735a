/*
 * Exposes the pager and the list of the recyclerview_only_grey layout as fields filled in a single
 * tree walk. Callers inflate or bind through the static methods, which all end in the tag check of
 * bind(view, component) and then the constructor. The constructor maps the views, hands the root
 * to the binding and marks it dirty. No variables or observed fields exist, so rebinding only
 * clears the pending flag.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talsazo.R;

/**
 * Binding for recyclerview_only_grey: the banner pager above the category list.
 */
public class RecyclerviewOnlyGreyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The pager takes slot 1, the list slot 2 and the root slot 0. The constructor's array size of
     * 3 must stay one above the highest slot whenever a view is added.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public RecyclerviewOnlyGreyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Casts by slot, so each type must match the view at that id in the layout, or
        // construction fails with a ClassCastException.
        this.recyclerView = (RecyclerView) bindings[2];
        this.viewPager = (ViewPager) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag has already served the check in bind and is cleared here, so the same
        // root cannot be bound again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still pending. invalidateAll sets 1 and executeBindings
        // sets 0, so the answer flips between those two states.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock keeps a concurrent invalidateAll from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static RecyclerviewOnlyGreyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static RecyclerviewOnlyGreyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets DataBindingUtil apply its layout params, and attachToRoot
        // decides whether the new root is added to it.
        return (RecyclerviewOnlyGreyBinding)DataBindingUtil.<RecyclerviewOnlyGreyBinding>inflate(inflater, R.layout.recyclerview_only_grey, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static RecyclerviewOnlyGreyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static RecyclerviewOnlyGreyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.recyclerview_only_grey, null, false), bindingComponent);
    }
    @Nullable
    public static RecyclerviewOnlyGreyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static RecyclerviewOnlyGreyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/recyclerview_only_grey_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewOnlyGreyBinding(bindingComponent, view);
    }
}
