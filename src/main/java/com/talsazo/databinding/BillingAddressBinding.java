/*
 * Wraps an inflated billing_address tree, whose root is a ScrollView, in a binding that exposes
 * two buttons and eight text inputs as public fields, while keeping the root private. Each static
 * inflate and bind path ends in the constructor, which maps the tree into 11 slots, copies them
 * into fields, then sets the dirty flag and requests a rebind. With no variables or observable
 * fields, the rebind pass only resets mDirtyFlags and leaves every view as inflated.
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
import android.widget.ScrollView;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CEditText;

public class BillingAddressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ed_first_name, 1);
        sViewsWithIds.put(R.id.ed_last_name, 2);
        sViewsWithIds.put(R.id.ed_address_one, 3);
        sViewsWithIds.put(R.id.ed_address_two, 4);
        sViewsWithIds.put(R.id.ed_phone_number, 5);
        sViewsWithIds.put(R.id.ed_email, 6);
        sViewsWithIds.put(R.id.ed_post_code, 7);
        sViewsWithIds.put(R.id.btn_state, 8);
        sViewsWithIds.put(R.id.ed_city, 9);
        sViewsWithIds.put(R.id.btn_update, 10);
    }

    // views
    public final CButton btnState;
    public final CButton btnUpdate;
    public final CEditText edAddressOne;
    public final CEditText edAddressTwo;
    public final CEditText edCity;
    public final CEditText edEmail;
    public final CEditText edFirstName;
    public final CEditText edLastName;
    public final CEditText edPhoneNumber;
    public final CEditText edPostCode;
    /**
     * Holds the root view, taken from slot 0. It is private, so callers reach it through the base
     * class's root accessor instead.
     */
    private final ScrollView scrollView;

    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * root must carry the billing_address layout tag; the bind factory checks it before calling
     * here.
     */
    public BillingAddressBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 means no observable fields are registered, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        // The root lands in slot 0, and each id lands in the slot sViewsWithIds gives it; for
        // example, R.id.ed_email goes to bindings[6].
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // These casts throw ClassCastException if the layout declares a different view type at the
        // same id.
        this.btnState = (CButton) bindings[8];
        this.btnUpdate = (CButton) bindings[10];
        this.edAddressOne = (CEditText) bindings[3];
        this.edAddressTwo = (CEditText) bindings[4];
        this.edCity = (CEditText) bindings[9];
        this.edEmail = (CEditText) bindings[6];
        this.edFirstName = (CEditText) bindings[1];
        this.edLastName = (CEditText) bindings[2];
        this.edPhoneNumber = (CEditText) bindings[5];
        this.edPostCode = (CEditText) bindings[7];
        this.scrollView = (ScrollView) bindings[0];
        // Clears the root's layout tag, so binding the same root again fails in bind.
        this.scrollView.setTag(null);
        // Records this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Placed after all assignments so the first scheduled pass sees every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor keeps this write ordered against the locked read-and-clear in
        // executeBindings.
        synchronized(this) {
                // Only bit 0 is used; the initial value -1 already reads as pending.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until a rebind pass resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // No variables exist in this layout, so every variableId yields false.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the flags in one locked step; no expressions follow, so the views
            // stay as inflated.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static BillingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static BillingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates billing_address under root, attaches it only when attachToRoot
        // is true, and returns its binding.
        return (BillingAddressBinding)DataBindingUtil.<BillingAddressBinding>inflate(inflater, R.layout.billing_address, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static BillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static BillingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent or attachment, then validates the new root through bind.
        return bind(inflater.inflate(R.layout.billing_address, null, false), bindingComponent);
    }
    @Nullable
    public static BillingAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static BillingAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged layout/billing_address_0 passes. A null tag, another layout's tag or
        // an already bound root raises RuntimeException.
        if (!"layout/billing_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BillingAddressBinding(bindingComponent, view);
    }
}
