/*
 * Ties the change-password layout's views to typed fields. The constructor has mapBindings find
 * the root and four views by id and keeps them. It then marks the binding dirty and asks for a
 * rebind. With nothing bound, executeBindings simply clears the flag, and setVariable and
 * onFieldChange refuse all input. Instances come from the static inflate and bind methods.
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
import com.talsazo.controls.CEditText;

/**
 * Binding for change_password: the current, new and confirmed password fields and the update
 * button. The layout declares no variables.
 */
public class ChangePasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ed_password, 1);
        sViewsWithIds.put(R.id.ed_new_password, 2);
        sViewsWithIds.put(R.id.ed_confirm_password, 3);
        sViewsWithIds.put(R.id.btn_update, 4);
    }

    // views
    @NonNull
    public final CButton btnUpdate;
    @NonNull
    public final CEditText edConfirmPassword;
    @NonNull
    public final CEditText edNewPassword;
    @NonNull
    public final CEditText edPassword;
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Passing 0 observable fields leaves onFieldChange with nothing to watch.
        super(bindingComponent, root, 0);
        // Five slots, the root at 0 and four ids. The casts below depend on those indexes, so the
        // table, this count and the casts must change together.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnUpdate = (CButton) bindings[4];
        this.edConfirmPassword = (CEditText) bindings[3];
        this.edNewPassword = (CEditText) bindings[2];
        this.edPassword = (CEditText) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapping relied on; bind will refuse this root if called again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same monitor that hasPendingBindings and executeBindings use for this
        // flag.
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
        // Returns false for any id because no variables exist in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags inside the lock ends the pending state; there are no values to apply.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChangePasswordBinding)DataBindingUtil.<ChangePasswordBinding>inflate(inflater, R.layout.change_password, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout_ attributes are ignored.
        return bind(inflater.inflate(R.layout.change_password, null, false), bindingComponent);
    }
    @Nullable
    public static ChangePasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ChangePasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or already-cleared tag throws, naming the tag found.
        if (!"layout/change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangePasswordBinding(bindingComponent, view);
    }
}
