/*
 * Binds the settings layout, a LinearLayout root and four buttons, so each button is reached as a
 * typed field. All the static inflate and bind methods finish in bind(view, component), which
 * checks the root's tag and constructs the binding. Construction maps the whole tree in one pass,
 * stores the buttons, clears the root tag and requests the first rebind. There are no variables or
 * observed fields, so later rebinds only reset the dirty flag.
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
import android.widget.LinearLayout;

import com.talsazo.R;
import com.talsazo.controls.CButton;

/**
 * Binding for settings: one button per settings screen. The layout declares no variables.
 */
public class SettingsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 belong to the buttons and slot 0 to the root, which gives the array size of 5
     * passed in the constructor. A new view needs both a slot here and a larger size there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_profile, 1);
        sViewsWithIds.put(R.id.btn_billing_address, 2);
        sViewsWithIds.put(R.id.btn_shipping_address, 3);
        sViewsWithIds.put(R.id.btn_change_password, 4);
    }

    // views
    @NonNull
    public final CButton btnBillingAddress;
    @NonNull
    public final CButton btnChangePassword;
    @NonNull
    public final CButton btnProfile;
    @NonNull
    public final CButton btnShippingAddress;
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The assignments follow the slot numbers above, not field order: billing is 2, change
        // password 4, profile 1 and shipping 3.
        this.btnBillingAddress = (CButton) bindings[2];
        this.btnChangePassword = (CButton) bindings[4];
        this.btnProfile = (CButton) bindings[1];
        this.btnShippingAddress = (CButton) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field is assigned and the
        // root is tagged.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so this returns false for all of them.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so a change notification never leads to a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SettingsBinding)DataBindingUtil.<SettingsBinding>inflate(inflater, R.layout.settings, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Builds the tree without a parent, so no container layout params are applied, before
        // handing it to bind.
        return bind(inflater.inflate(R.layout.settings, null, false), bindingComponent);
    }
    @Nullable
    public static SettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static SettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root inflated from the settings layout carries this tag. A wrong view, or a
        // root that is already bound, ends in a RuntimeException.
        if (!"layout/settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsBinding(bindingComponent, view);
    }
}
