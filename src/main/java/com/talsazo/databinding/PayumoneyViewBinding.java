/*
 * Ties the payment layout's root and web view to fields. The constructor has mapBindings find the
 * web view by id and stores it. It then flags the binding dirty and asks for a rebind. No values
 * are bound, so executeBindings only clears the flag, and setVariable and onFieldChange refuse
 * every call. The static inflate and bind methods are how instances are made.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.talsazo.R;

/**
 * Binding for payumoney_view: the web view the payment page is shown in.
 */
public class PayumoneyViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.web_view, 1);
    }

    // views
    @NonNull
    public final WebView webView;
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public PayumoneyViewBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields, so onFieldChange is never given work.
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and the web view at 1, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.webView = (WebView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag; a second bind on this root would then throw.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked together with hasPendingBindings and executeBindings, which share this flag.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False for every id, since the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock ends the pending rebind; no view is updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static PayumoneyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static PayumoneyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PayumoneyViewBinding)DataBindingUtil.<PayumoneyViewBinding>inflate(inflater, R.layout.payumoney_view, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static PayumoneyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static PayumoneyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent leaves the root's layout_ attributes unapplied.
        return bind(inflater.inflate(R.layout.payumoney_view, null, false), bindingComponent);
    }
    @Nullable
    public static PayumoneyViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static PayumoneyViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout, and otherwise throws with the tag seen.
        if (!"layout/payumoney_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PayumoneyViewBinding(bindingComponent, view);
    }
}
