/*
 * Ties the registration layout's views to typed fields. The constructor has mapBindings collect
 * the root and six views by id, stores each, then sets the dirty flag and requests a rebind.
 * Nothing is bound, so executeBindings only clears that flag, and setVariable and onFieldChange
 * decline every call. The static inflate and bind overloads create instances, and bind first
 * checks the root's layout tag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CEditText;

/**
 * Binding for activity_register: the registration form. The layout declares no variables.
 */
public class ActivityRegisterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.ed_first_name, 2);
        sViewsWithIds.put(R.id.ed_last_name, 3);
        sViewsWithIds.put(R.id.ed_email, 4);
        sViewsWithIds.put(R.id.ed_password, 5);
        sViewsWithIds.put(R.id.btn_register, 6);
    }

    // views
    @NonNull
    public final ImageView btnBack;
    @NonNull
    public final CButton btnRegister;
    @NonNull
    public final CEditText edEmail;
    @NonNull
    public final CEditText edFirstName;
    @NonNull
    public final CEditText edLastName;
    @NonNull
    public final CEditText edPassword;
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered here, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 plus the six ids. The casts below must read the same indexes,
        // so adding a field means a new id, a new slot and a count of eight.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnBack = (ImageView) bindings[1];
        this.btnRegister = (CButton) bindings[6];
        this.edEmail = (CEditText) bindings[4];
        this.edFirstName = (CEditText) bindings[2];
        this.edLastName = (CEditText) bindings[3];
        this.edPassword = (CEditText) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag once mapping is done, so the same root cannot pass bind's check
        // again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronised with hasPendingBindings and executeBindings, which touch the same flag.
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
        // Rejects every id, since the layout defines no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Consuming the flags under the lock makes hasPendingBindings false again; no view is
        // written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegisterBinding)DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means the root's layout_ attributes are dropped during inflation.
        return bind(inflater.inflate(R.layout.activity_register, null, false), bindingComponent);
    }
    @Nullable
    public static ActivityRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityRegisterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view holds this layout's root tag, reporting the tag it did hold.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
