/*
 * Ties the checkout layout's views to typed fields. The constructor has mapBindings find the root
 * and four id'd views, stores them, then marks the binding dirty and asks for a rebind. Because
 * nothing is bound, executeBindings only clears the flag, and setVariable and onFieldChange turn
 * every call away. The static inflate and bind methods are the entry points.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsazo.R;
import com.talsazo.controls.CButton;

/**
 * Binding for activity_checkout: the cart list and its buttons. The layout declares no variables;
 * the clicks reach CheckoutActivity through android:onClick in the layout.
 */
public class ActivityCheckoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.btn_add_more, 3);
        sViewsWithIds.put(R.id.btn_checkout, 4);
    }

    // views
    @NonNull
    public final CButton btnAddMore;
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final CButton btnCheckout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public ActivityCheckoutBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are tracked, which is why onFieldChange never has anything to
        // handle.
        super(bindingComponent, root, 0);
        // Five slots: 0 for the root plus the four ids above. The casts below must use the same
        // indexes, so a new view needs an id, a slot and a larger count together.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnAddMore = (CButton) bindings[3];
        this.btnBack = (ImageView) bindings[1];
        this.btnCheckout = (CButton) bindings[4];
        this.recyclerView = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag mapBindings matched on, so bind cannot accept this root a second
        // time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares the lock with hasPendingBindings and executeBindings, which read and reset the
        // same flag.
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
        // False for every id: this layout has no variable to take the value.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock makes hasPendingBindings report false
        // afterwards; there are no view values to push.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCheckoutBinding)DataBindingUtil.<ActivityCheckoutBinding>inflate(inflater, R.layout.activity_checkout, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the root's layout_ attributes are not applied.
        return bind(inflater.inflate(R.layout.activity_checkout, null, false), bindingComponent);
    }
    @Nullable
    public static ActivityCheckoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityCheckoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view from any other layout, or one already bound, and puts the tag it found in
        // the message.
        if (!"layout/activity_checkout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckoutBinding(bindingComponent, view);
    }
}
